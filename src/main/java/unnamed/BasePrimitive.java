package unnamed;

import geometry.Point32;
import geometry.Transform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

/**
 * The base of the small scene primitives that stand at one point (a marker, a textured quad): their
 * point, name, state flags, and the hooks the views call to build, place, pick, paint and store them.
 */
public abstract class BasePrimitive {

	/** The space the point of a primitive is given in. */
	public enum CoordinateSpace {
		LOCAL,
		WORLD
	}

	protected String name;
	protected boolean dirty = true;
	protected BoundingBox min;
	protected BoundingBox max;

	private final Point3d point = new Point3d();
	private Point32 screenPosition;
	private AppContext3 context;
	private AppContext6 frame;
	private CoordinateSpace coordinateSpace = CoordinateSpace.WORLD;
	private long parentId;
	private boolean resizable = true;
	private boolean fixedSize;
	private boolean visible = true;
	private boolean locked;
	private boolean hidden;
	private boolean editing;
	private boolean highlighted;
	private boolean modified;
	private Date modifiedDate;
	private Color highlightColor = Color.ORANGE;

	protected BasePrimitive() {
	}

	protected BasePrimitive(AppContext3 context, AppContext6 frame) {
		this.context = context;
		this.frame = frame;
	}

	public void reload(AppContext3 context, AppContext6 frame) {
		this.context = context;
		this.frame = frame;
		dirty = true;
	}

	public AppContext3 getContext() {
		return context;
	}

	public AppContext6 getFrame() {
		return frame;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public void setFixedSize(boolean fixedSize) {
		this.fixedSize = fixedSize;
	}

	public void setCoordinateSpace(CoordinateSpace coordinateSpace) {
		this.coordinateSpace = coordinateSpace;
	}

	public CoordinateSpace getCoordinateSpace() {
		return coordinateSpace;
	}

	public void setParentId(long parentId, boolean undoable) {
		this.parentId = parentId;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setFlags(boolean locked, boolean hidden) {
		this.locked = locked;
		this.hidden = hidden;
	}

	public void reset() {
		dirty = true;
	}

	public void setEditMode(boolean editing, boolean locked, boolean hidden) {
		this.editing = editing;
		setFlags(locked, hidden);
	}

	public void prepareEdit(Object source, Account account) {
		dirty = true;
	}

	public boolean applyName(String newName, boolean undoable, boolean notify) {
		if (newName.equals(name))
			return false;
		name = newName;
		setModified(true);
		return true;
	}

	public String getName() {
		return name;
	}

	/** the size the primitive is drawn at, in scene units */
	public double getSize() {
		return 1.0;
	}

	public boolean applyTexture(RenderOptions renderOptions) {
		return true;
	}

	/** the branch the primitive's shapes go into, for the given view */
	public RenderOptions createPrimitive(AppearanceProvider appearanceProvider, Object eyeTransform) {
		RenderOptions renderOptions = new RenderOptions();
		renderOptions.group = new BranchGroup();
		renderOptions.group.setCapability(BranchGroup.ALLOW_DETACH);
		renderOptions.appearance = appearanceProvider;
		return renderOptions;
	}

	public Point3d getPoint() {
		return point;
	}

	public Point3d getCenter() {
		return point;
	}

	public void setPosition(Point3d p, boolean undoable) {
		point.set(p);
		dirty = true;
	}

	public void moveTo(Point32 p) {
		if (p != point)
			setPosition(new Point3d(p), false);
	}

	/** the point in pixels, as the view drew it last; null before it was drawn */
	public Point32 getScreenPosition() {
		return screenPosition;
	}

	public void rebuild() {
		dirty = true;
		rebuildAxes();
	}

	public void rebuildAxes() {
		min = new BoundingBox();
		max = new BoundingBox();
		min.include(point);
		max.include(point);
		dirty = false;
	}

	public boolean canSelect(RenderOptions renderOptions, int part) {
		return visible && !hidden;
	}

	public void onPlace(ConstraintDragger dragger, AppearanceProvider appearanceProvider, Point32 point32, int part,
			DataRecord2 almanac, boolean input3D) {
		setPosition(new Point3d(point32), false);
	}

	public void loadProperties(List<String> propertiesList, Account account) {
	}

	public List<String> getInfoLines() {
		return new ArrayList<String>();
	}

	public void clearState() {
		dirty = true;
	}

	public boolean canEdit(ConstraintDragger dragger, AppearanceProvider appearanceProvider) {
		return !locked;
	}

	public boolean commitPlacement(boolean edit, AppearanceProvider appearanceProvider, InputEvent2 event, int col, int row,
			Point32 point, boolean mouseUp, boolean keyUp) {
		return canEdit(ConstraintDragger.getInstance(), appearanceProvider);
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void notifyChange(ChangeType type, boolean undoable) {
		modified = true;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public Color getHighlightColor() {
		return highlightColor;
	}

	public ArrayList<Point32> findNeighbors(Point32 point) {
		return new ArrayList<Point32>();
	}

	public void onUpdate(ChangeEvent2 event, Transform transform) {
	}

	public String getTypeName() {
		return getClass().getSimpleName();
	}

	public String getDisplayName() {
		return name;
	}

	/** remembers where the view shows the point, for picking */
	public void paintSelection(AppearanceProvider appearanceProvider, Graphics2D g2d) {
		screenPosition = new Point32(appearanceProvider.toScreen(point).x, appearanceProvider.toScreen(point).y, 0);
	}

	public abstract int getKind();

	public boolean hitTest(PickResultSet pickResults) {
		return screenPosition != null && pickResults.getArea().contains(screenPosition.x, screenPosition.y);
	}

	public Map<Attribute2, String> getAxisLabels() {
		return new LinkedHashMap<Attribute2, String>();
	}

	public Map<Attribute2, String> getExtraLabels() {
		return new LinkedHashMap<Attribute2, String>();
	}

	/** the labels of the point's own properties */
	public void addLabels(Map<Attribute2, String> labels) {
		labels.putAll(getAxisLabels());
	}

	public DragMode[] getControlPoints() {
		return Tool.NO_MODES;
	}

	public int getRows() {
		return 0;
	}

	public int getCols() {
		return 0;
	}

	public int getMaxRows() {
		return getRows();
	}

	public int getMaxCols() {
		return getCols();
	}

	public void saveTo(DataSink sink) {
	}

	public boolean loadFrom(DataInputStream in, String format, String version) {
		return true;
	}

	public boolean isCompound() {
		return false;
	}
}
