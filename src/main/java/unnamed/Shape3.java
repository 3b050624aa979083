/*
 * Base state for a shape: an origin and surface set together through setFrame, a normal, display
 * flags, an owning job and a list of distinct children. The constructor links the owner back to
 * the new shape. Activity and cancellation both consult that owner, and activity is also true
 * while the anim panel is active.
 */
package unnamed;

import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Shape3
{
	public static final float STEP_TINY = .000001f;
	public static final float STEP_SMALL = .0001f;
	public static final float STEP_MEDIUM = .01f;
	public static final float STEP_LARGE = .05f;
	public static final float STEP_XLARGE = .1f;

	/**
	 * setFrame stores a copy of the origin, so later changes to the caller's point do not move the
	 * shape. getOrigin, however, hands out the stored instance itself.
	 */
	protected Point32 O = null;

	public Vector3 normal = null;

	protected AppContext6 target = null;

	public boolean visible = false;

	public boolean marked = false;

	public CellPanel anim = null;
	public float weight = 0;

	public KeyedLineLog cache = null;

	public String label = "";

	public Context2 owner = null;

	private List<AbstractIndexStore> children = new ArrayList<>();

	public Path path = null;

	/** Whether the output at path is prepared afresh before the shape writes it. */
	public boolean closed = false;

	public Shape3(Context2 owner)
	{
		children = new ArrayList<>();
		cache = new KeyedLineLog();
		this.owner = owner;

		// link the owner back to this shape
		if(owner != null)
		{
			// Building a second shape with the same owner replaces this back link.
			owner.shape = this;
		}
	}

	public void setFrame(Point32 O, AppContext6 target)
	{
		this.O = new Point32(O);
		this.target = target;
	}

	public Point32 getOrigin()
	{
		return O;
	}

	public AppContext6 getSurface()
	{
		return target;
	}

	public boolean isActive()
	{
		if(CellPanel.isActive(anim))
			return true;
		
		if(owner != null && owner.isActive())
			return true;
		
		return false;
	}
	
	/** Whether the job that owns this shape was cancelled; a shape without an owner runs to its end. */
	public boolean isCancelled()
	{
		return owner != null && owner.isCancelled();
	}

	public static boolean isActiveShape(Shape3 shape)
	{
		if(shape != null && shape.isActive())
			return true;
		else
			return false;
	}

	public void addChild(AbstractIndexStore child)
	{
		if(child == null)
			return;
		
		// Duplicates are dropped through contains, which compares with equals and scans the list
		// on every add.
		if(!children.contains(child))
			children.add(child);
	}

	public void addChildren(List<AbstractIndexStore> children)
	{
		if(CollectionUtil.isEmpty(children))
			return;

		for(AbstractIndexStore child : children)
		{
			addChild(child);
		}
	}

	public List<AbstractIndexStore> getChildren()
	{
		return children;
	}

	public boolean allChildrenValid()
	{
		// An empty child list counts as not valid, so this stays false until at least one child is
		// added.
		if(CollectionUtil.isEmpty(children))
			return false;

		for(AbstractIndexStore child : children)
		{
			if(child == null || child.getHelper() == null)
				return false;
		}

		return true;
	}

}
