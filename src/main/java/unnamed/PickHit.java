package unnamed;

import geometry.Coordinates;
import geometry.Point2d;
import geometry.Point32;

import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick hit: the root (or layer) that was hit, with an optional payload, mode and tag.
 */
public class PickHit implements Pickable
{
	@Nullable private final Context root;
	@Nullable private HandleFrame layer = null;
	public final long createdTime;
	public PickFilter2 filter;
	public BaseView bounds;
	public Object tag; // copied between PickHit objects
	private Object payload;
	private PickMode mode;
	/** The point of a location's picture that was hit, in parts of the picture's width and height. */
	public Point2d imagePoint;
	private PickLevel level;

	private static String[] table;
	private static final String[] labels;

	/** The hit lies on the picture of the location, at that level. */
	public void setTarget(PovLocation location, PickLevel level)
	{
		this.payload = location;
		this.level = level;
	}

	@Nullable public Context getRoot()
	{
		return this.root;
	}

	/**
	 * Copies other with the given root.
	 */
	public PickHit(PickHit other, Context root)
	{
		this.filter = other.filter;
		this.root = root;
		this.payload = other.payload;
		this.bounds = other.bounds;
		this.mode = other.mode;
		this.tag = other.tag;
		this.layer = other.layer;
		this.createdTime = System.currentTimeMillis();
	}

	/**
	 * Copies other with the given filter.
	 */
	public PickHit(PickHit other, PickFilter2 filter)
	{
		this.filter = filter;
		this.root = other.getRoot();
		this.payload = other.payload;
		this.bounds = other.bounds;
		this.mode = other.mode;
		this.tag = other.tag;
		this.layer = other.layer;
		this.createdTime = System.currentTimeMillis();
	}

	public PickHit(PickHit other)
	{
		this(other, (Context) other.root);
	}

	public PickHit(Context root)
	{
		this(root, PickFilter2.DEFAULT);
	}

	/**
	 * Points only
	 */
	public PickHit(Coordinates altSelection, PickFilter2 filter)
	{
		this(new Context((float) altSelection.coordX(), (float) altSelection.coordY(), (float) altSelection.coordZ(), -1), filter);
	}

	/**
	 * Root can be null.
	 */
	public PickHit(Context r, PickFilter2 filter)
	{
		this.root = r;
		this.createdTime = System.currentTimeMillis();
		this.filter = filter;
	}

	/**
	 * A hit on a layer, without a root.
	 */
	public PickHit(HandleFrame h, PickFilter2 filter)
	{
		this((Context) null, filter);
		this.layer = h;
	}

	public HandleFrame getLayer()
	{
		return this.layer;
	}

	@Nullable public Point32 getRootMap()
	{
		return this.root == null ? null : this.root.getPoint();
	}

	/**
	 * Sets the selected object and its mode.
	 *
	 * @param payload the object selected
	 * @param mode    the mode for given payload
	 */
	public void setPayloadMode(Object payload, PickMode mode)
	{
		this.mode = mode;
		this.payload = payload;
	}

	/**
	 * Can be null.
	 */
	public Object getPayload()
	{
		return this.payload;
	}

	/**
	 * The mode set together with the payload.
	 */
	public PickMode getMode()
	{
		return this.mode;
	}

	/**
	 * @return Custom string containing details about this
	 */
	@Override public String toString()
	{
		String out = labels[3];
		if (this.root != null && this.root.getPoint() != null)
			out += Painter.format(this.root.getPoint(), null, null) + labels[5] + this.root.getIndex();
		if (this.tag instanceof Constraint2)
			out += labels[7] + ((Constraint2) this.tag).getName() + labels[2] + this.tag.getClass().getSimpleName();
		if (this.payload != null)
		{
			out += labels[4] + this.mode + labels[0] + this.payload.getClass().getSimpleName();
			if (this.payload instanceof Constraint2)
				out += labels[8] + ((Constraint2) this.payload).getName() + labels[6] + ((Constraint2) this.payload).getId();
		}
		if (this.bounds != null)
			out += labels[1] + this.bounds.getName() + labels[0] + this.bounds.getClass().getSimpleName();
		return out;
	}

	/**
	 * Sorts the hits by the distance of their root point from target.
	 * Returns false (and leaves the list as it is) if the list is empty or target is null.
	 */
	public static boolean sortByDistance(@Nullable List<PickHit> phAll, Point32 target)
	{
		boolean dw = false;
		if (!CollectionUtil.isEmpty(phAll) && target != null)
		{
			List<Double> mins = new ArrayList<>();
			List<PickHit> all = new ArrayList<>();
			for (PickHit hit : phAll)
			{
				double dist = VectorMath.distance(hit.getRootMap(), target);
				int idx = -1, i = 0;
				while (i < mins.size())
				{
					if (dist < mins.get(i))
					{
						idx = i;
						break;
					}
					i++;
				}
				if (idx != -1)
				{
					all.add(idx, hit);
					mins.add(idx, dist);
				}
				else
				{
					all.add(hit);
					mins.add(dist);
				}
				dw = true;
			}
			phAll.clear();
			phAll.addAll(all);
		}
		return dw;
	}

	public static void setTable(String[] table)
	{
		PickHit.table = table;
	}

	public static String[] getTable()
	{
		return table;
	}

	// Decodes the two packed text tables
	static
	{
		String[] all = new String[9];
		int count = 0;
		String str = "t<zz\ryI1s\u0007osj3\u001cw\u0019\tt<zz\ryI1s\t\u0004:\u007f11iMns\rosl;\u0000lV57<;\n ";
		int next = str.length();
		char nx = 9;
		setTable(null);
		int i = -1;
		int seed = 123;
		boolean second = false;
		while (true)
		{
			i++;
			char[] stn = str.substring(i, i + nx).toCharArray();
			int n = 0;
			do
			{
				int em;
				switch (n % 7)
				{
					case 0:
						em = 47;
						break;
					case 1:
						em = 40;
						break;
					case 2:
						em = 103;
						break;
					case 3:
						em = 33;
						break;
					case 4:
						em = 2;
						break;
					case 5:
						em = 123;
						break;
					default:
						em = 66;
						break;
				}
				stn[n] = (char) (stn[n] ^ (seed ^ em));
				n++;
			}
			while (n < stn.length);
			all[count++] = new String(stn).intern();
			if ((i += nx) < next)
			{
				nx = str.charAt(i);
				continue;
			}
			if (second)
			{
				labels = all;
				break;
			}
			str = "o.u.\u000f;Q =u\"\u0007;\u0005chn%B\u0006ths \u0005;\u0007o&f,\u0007\u007f\u0002";
			next = str.length();
			nx = 13;
			i = -1;
			seed = 96;
			second = true;
		}
	}
}
