package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

/**
 * The base of the editable scene objects (panels, extruded shapes, tubes): a body placed by its own frame, with
 * texts, attributes, flags and a state that is saved and read back.
 */
public abstract class BaseObject extends Body {

	/** The titles offered for objects; none when not set */
	public static String[] titlePresets;

	/** The frame the object is built in */
	public Transform placement = new Transform();

	private AppContext3 appContext;
	private AppContext6 frame;
	private Resolver resolver;
	private final PropertyMap attributes = new PropertyMap();
	private final PropertyMap state = new PropertyMap();
	private String name;
	private String title;
	private String type;
	private String kind;
	private String category;
	private String description;
	private String caption;
	private String note;
	private String sortKey;
	private Date timestamp;
	private int level;
	private byte flags;
	private byte access = ~0;
	private int status;
	private int fillMode;
	private int shade;
	private boolean writable = true;
	private boolean dirty;
	private boolean removed;
	private boolean attached;

	/** frame the object was placed in and frame of the object itself */
	protected Coordinates baseCoordinates;
	protected Coordinates targetCoordinates;
	/** corners in world coordinates */
	protected List<Point3f> vertices;
	protected double width;
	protected double height;
	protected double depth;
	protected boolean closed;
	/** stored settings of the object (anchors ...) */
	protected PropertyMap settings = new PropertyMap();

	protected BaseObject() {
		placement.setIdentity();
	}

	protected BaseObject(AppContext3 appContext, AppContext6 frame) {
		super(null, frame);
		placement.setIdentity();
		init(appContext, frame);
	}

	public void init(AppContext3 appContext, AppContext6 frame) {
		this.appContext = appContext;
		this.frame = frame;
	}

	public void attach(AppContext3 appContext, AppContext6 frame) {
		init(appContext, frame);
		attached = true;
	}

	@Override
	public AppContext3 getContext() {
		return appContext;
	}

	public AppContext6 getFrame() {
		return frame;
	}

	public Resolver getResolver() {
		return resolver;
	}

	/** @return the value of the named expression, as the resolver gives it (null without one) */
	public Object evaluate(String name, String... args) {
		return resolver != null ? resolver.evaluate(name, args) : null;
	}

	// --- frame ---

	public Point32 getOrigin() {
		return new Point32(placement.m03, placement.m13, placement.m23);
	}

	public Vector3 getAxisX() {
		return new Vector3(placement.m00, placement.m10, placement.m20);
	}

	public Vector3 getAxisY() {
		return new Vector3(placement.m01, placement.m11, placement.m21);
	}

	public Vector3 getAxisZ() {
		return new Vector3(placement.m02, placement.m12, placement.m22);
	}

	public Vector3 getNormal() {
		return getAxisZ();
	}

	/** @return the transform of the object (0) or of its frame (any other side) */
	public Transform getTransform(int side) {
		return side == 0 ? new Transform(getMatrix()) : placement;
	}

	public void refreshPivot() {
		invalidate();
	}

	// --- texts ---

	public String getName() {
		return name != null ? name : super.getName();
	}

	public void rename(String name) {
		this.name = name;
		dirty = true;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleText() {
		return title != null ? title : "";
	}

	public String getCaptionText() {
		return caption != null ? caption : "";
	}

	public String getNoteText() {
		return note;
	}

	public String getType() {
		return type;
	}

	public String getTypeName() {
		return getClass().getSimpleName();
	}

	public String getDisplayName() {
		return getTitle() != null ? getTitle() : getName();
	}

	public String getKind() {
		return kind;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description != null ? description : super.getDescription();
	}

	public String getSortKey() {
		return sortKey != null ? sortKey : getName();
	}

	public String getSizeLabel() {
		return "";
	}

	public String getCaption() {
		return caption;
	}

	public String getNotes() {
		return note;
	}

	public String getHelpText() {
		return getDescription() != null ? getDescription() : "";
	}

	@Deprecated
	public String getLegacyType() {
		return getTypeName();
	}

	@Deprecated
	public String getShapeType() {
		return getTypeName();
	}

	public Date getStartDate() {
		return getCreatedDate();
	}

	public Date getEndDate() {
		return getModifiedDate();
	}

	public String getLabelFor(String key) {
		return attributes.getString(key, key);
	}

	public int getFillMode() {
		return fillMode;
	}

	public int getShade() {
		return shade;
	}

	public List<String> getTags() {
		return new ArrayList<>();
	}

	public List<String> getInfoLines() {
		List<String> lines = new ArrayList<>();
		lines.add(getDisplayName());
		if (getDescription() != null) {
			lines.add(getDescription());
		}
		return lines;
	}

	// --- attributes and properties ---

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public String getAttributeText(String key) {
		return attributes.getString(key, "");
	}

	public Object getAttribute(Attribute2 id) {
		return attributes.get(id.name());
	}

	public boolean setAttribute(Attribute2 id, Object value, boolean undoable) {
		attributes.put(id.name(), value);
		dirty = true;
		return true;
	}

	public Object getProperty(Attribute2 key) {
		return getAttribute(key);
	}

	public boolean setProperty(Attribute2 key, Object value, boolean refresh) {
		return setAttribute(key, value, !refresh);
	}

	public Stream<Attribute2> getAllChildren() {
		return Stream.empty();
	}

	public Stream<Attribute2> getPropertyKeys() {
		return getAllChildren();
	}

	public Stream<Attribute2> streamPropertyKeys() {
		return getAllChildren();
	}

	public Map<Attribute2, String> getPropertyNames() {
		Map<Attribute2, String> names = new LinkedHashMap<>();
		streamPropertyKeys().forEach(key -> names.put(key, key.getLabel()));
		return names;
	}

	public Map<Attribute2, String> getPropertyValues() {
		Map<Attribute2, String> values = new LinkedHashMap<>();
		streamPropertyKeys().forEach(key -> values.put(key, String.valueOf(getProperty(key))));
		return values;
	}

	public Map<Attribute2, String> getAxisLabels() {
		return getPropertyNames();
	}

	public Map<Attribute2, String> getAxisValues() {
		return getPropertyValues();
	}

	/** @return the attributes under the key, over the given defaults */
	public PropertyMap buildAttributes(String key, PropertyMap defaults) {
		PropertyMap result = new PropertyMap();
		if (defaults != null) {
			result.merge(defaults);
		}
		result.merge(attributes);
		return result;
	}

	/** Takes the settings as attributes when include is set. */
	public void applyProperties(PropertyMap settings, boolean include) {
		if (include && settings != null) {
			applyProperties((String) null, settings);
		}
	}

	public PropertyMap applyProperties(String concept, PropertyMap attrs) {
		attributes.merge(attrs);
		dirty = true;
		return attributes;
	}

	public PropertyMap createProperties(String projectId, PropertyMap cells) {
		PropertyMap result = new PropertyMap();
		result.merge(attributes);
		if (cells != null) {
			result.merge(cells);
		}
		return result;
	}

	public PropertyMap exportData() {
		PropertyMap out = new PropertyMap();
		out.merge(attributes);
		return out;
	}

	public PropertyMap exportPoints() {
		return new PropertyMap();
	}

	public PropertyMap buildProperties() {
		return exportData();
	}

	public PropertyMap createState() {
		return saveState();
	}

	/** @return the label and value of each property, as shown in the summary */
	public List<Pair<String, String>> buildSummary(String locale) {
		List<Pair<String, String>> summary = new ArrayList<>();
		Map<Attribute2, String> values = getPropertyValues();
		getPropertyNames().forEach((key, label) -> summary.add(new Pair<>(label, values.get(key))));
		return summary;
	}

	public List<Pair<String, String>> exportFields(String format) {
		return buildSummary(null);
	}

	/** @return the summary, with the prefix before each label */
	public List<Pair<String, String>> getProperties(String prefix) {
		List<Pair<String, String>> properties = new ArrayList<>();
		for (Pair<String, String> p : buildSummary(null)) {
			properties.add(new Pair<>(prefix + p.getKey(), p.getValue()));
		}
		return properties;
	}

	// --- shape ---

	/** @return the body that gives the object its shape: itself */
	public Body getBodyShape() {
		return this;
	}

	public List<Point3f> getVertices() {
		return new ArrayList<>();
	}

	public List<Point3f> getCorners() {
		return getVertices();
	}

	public List<Point3f> getOutline() {
		return getVertices();
	}

	public List<Point3f> getPrimaryPoints() {
		return getVertices();
	}

	public List<Point3f> getSecondaryPoints() {
		return new ArrayList<>();
	}

	public Point3f getCenter() {
		return new Point3f(getOrigin());
	}

	public List<Point32> getSnapPoints(Point32 viewpoint) {
		return getPickPoints(viewpoint);
	}

	public List<Point32> getIntersections(Point32 p) {
		return new ArrayList<>();
	}

	/** @return the frame of the object */
	public Coordinates getCoordinates() {
		return new Coordinates(new Transform2(placement));
	}

	/** @return the frame of the object (0) or of its frame side (any other) */
	public Coordinates getCoordinates(int side) {
		return new Coordinates(new Transform2(getTransform(side)));
	}

	public Coordinates getSide(int side) {
		return getCoordinates(side);
	}

	/** Lays the corners out in the frame; objects without corners have nothing to do. */
	public void layoutCorners(Coordinates frame, double width, double height) {
	}

	public TransformedSample section(Point32 position, Vector3 direction) {
		return cut(position, direction);
	}

	public TransformedSample intersectRay(Point32 origin, Vector3 direction) {
		return cut(origin, direction);
	}

	public Mesh buildSnapshot(boolean targetLocal, boolean metal, double thickness, int framing, double gap, boolean plate,
			boolean structure) {
		return build(targetLocal);
	}

	public boolean intersects(BoundingBox box) {
		BoundingBox own = getBounds();
		return own.getMin().x <= box.getMax().x && box.getMin().x <= own.getMax().x
				&& own.getMin().y <= box.getMax().y && box.getMin().y <= own.getMax().y
				&& own.getMin().z <= box.getMax().z && box.getMin().z <= own.getMax().z;
	}

	public double distanceFrom(double x, double y, double z) {
		return distanceTo(x, y, z);
	}

	/** @return the points in double precision */
	public static List<Point32> toPoints(List<Point3f> points) {
		List<Point32> result = new ArrayList<>();
		for (Point3f p : points) {
			result.add(new Point32(p));
		}
		return result;
	}

	/** Draws the edge between two world points of the frame's outline into the view */
	public void drawEdge(Point3f from, Point3f to, Coordinates frame, AppearanceProvider appearance, Graphics2D g, Color color) {
		Painter.drawLine(new Point32(from), new Point32(to), 0.01, color, appearance, g);
	}

	/** @return the frame the object was placed in */
	public Coordinates getBasis() {
		return baseCoordinates;
	}

	public Point3f getPoint(int index) {
		return vertices.get(index);
	}

	/** @return the evaluated expression as text (null without a value) */
	public String resolveString(String name) {
		Object value = evaluate(name);
		return value != null ? value.toString() : null;
	}

	public double getClearance() {
		return 0;
	}

	public boolean refreshSize() {
		refreshBounds();
		return true;
	}

	public boolean createOutline() {
		return false;
	}

	public boolean traceOutline() {
		return false;
	}

	public boolean alignToSurface() {
		return false;
	}

	public boolean copyFromSelection() {
		return false;
	}

	public boolean commitEdits() {
		save();
		return true;
	}

	// --- editing in a view ---

	public boolean isEditable(ConstraintDragger dragger, AppearanceProvider view) {
		return isEditable();
	}

	public boolean acceptsInput(ConstraintDragger dragger, AppearanceProvider view) {
		return isEditable(dragger, view) && !isLocked();
	}

	/** @return whether the pointer event was used; the base object takes none */
	public boolean handlePointer(ConstraintDragger dragger, AppearanceProvider view, InputEvent2 event, int viewId,
			int pressure, Point32 point, boolean isClick, DataRecord2 record) {
		return false;
	}

	public boolean applyDrag(ConstraintDragger dragger, AppearanceProvider view, InputEvent2 event, int hit, int face,
			Point32 point, boolean outline, DataRecord2 record) {
		return false;
	}

	public boolean pickTube(ConstraintDragger dragger, AppearanceProvider view, InputEvent2 event, int x, int y,
			Point32 point, boolean snap, DataRecord2 record) {
		return false;
	}

	/** @return the handle under the pointer, -1 for none */
	public int pickHandle() {
		return -1;
	}

	public int pickDistance(int x, int y, AppearanceProvider view, Point32 point, double distance) {
		return -1;
	}

	public int findNearestVertex(int x, int y, AppearanceProvider view, Point32 point, double threshold) {
		return -1;
	}

	public int findNearestEdge(int x, int y, AppearanceProvider view, Point32 point, double threshold) {
		return -1;
	}

	public int findPriority() {
		return 0;
	}

	/** Paints what the object shows over the view; the base object shows nothing. */
	public void paintOverlay(AppearanceProvider view, Graphics2D g) {
	}

	public List<Point32> getPickPoints(Point32 data) {
		List<Point32> points = new ArrayList<>();
		points.add(getOrigin());
		return points;
	}

	public double sampleValue(Point32 p, int code) {
		return distanceTo(p.x, p.y, p.z);
	}

	// --- state ---

	public PropertyMap saveState() {
		PropertyMap out = new PropertyMap();
		out.merge(state);
		return out;
	}

	public void clearState(boolean deep) {
		state.clear();
		if (deep) {
			attributes.clear();
		}
	}

	public List<String> describeState() {
		List<String> lines = new ArrayList<>();
		for (Object key : attributes.keys()) {
			lines.add(key + "=" + attributes.get(key));
		}
		return lines;
	}

	/** Reads the attributes the object was written with: a count, then key and value texts. */
	public boolean readState(DataInputStream in, String version, String nestedVersion) {
		try {
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				attributes.put(in.readUTF(), in.readUTF());
			}
			return true;
		} catch (java.io.IOException e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}

	public boolean readFrom(DataInputStream in, String protocolId, String blockPath) {
		return readState(in, protocolId, blockPath);
	}

	public boolean readData(DataInputStream in, String format, String options) {
		return readState(in, format, options);
	}

	public void readAnchors() {
	}

	public void applySettings(KeyedLineLog settings) {
	}

	public void rebuildGeometry() {
		rebuild();
	}

	public void recalculate() {
		rebuildGeometry();
	}

	public void updateGeometry(KeyedLineLog log) {
		rebuildGeometry();
	}

	public void updateFromParent(KeyedLineLog log) {
		updateGeometry(log);
	}

	public int getStatus() {
		return status;
	}

	public int getComputedStatus() {
		return computeStatus();
	}

	public int computeStatus() {
		return status;
	}

	public int getDisplayState(int detailLevel) {
		return isVisibleAt(detailLevel) ? 1 : 0;
	}

	public int getStateFor(String key) {
		return attributes.getInt(key, 0);
	}

	/** The value kept under a cell address, as text; empty when there is none. */
	public String getValueAt(CellAddress address) {
		return attributes.getString(address.source, "");
	}

	/** 1 when the cell's value is within its limits, 0 when not, -1 when it has no state. */
	public int getStateAt(CellAddress address) {
		return state.getInt(address.source, -1);
	}

	public boolean isVisibleAt(int detailLevel) {
		return !isHidden() && !removed;
	}

	public boolean hasFlag(byte flag) {
		return (flags & flag) != 0;
	}

	/** Sets or clears the write flag of the object. */
	public void setFlag(boolean writable, boolean notify) {
		this.writable = writable;
		if (notify) {
			fireChange(ChangeType.ITEM_MODIFIED, false);
		}
	}

	public boolean hasAccess(byte right) {
		return (access & right) != 0;
	}

	public boolean isWritable() {
		return writable;
	}

	public boolean hasItems() {
		return getElementCount() > 0;
	}

	public boolean hasOptions() {
		return hasFlag((byte) 2);
	}

	public boolean isAttached() {
		return attached;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void markChanged(ChangeType type, boolean undoable) {
		dirty = true;
		fireChange(type, undoable);
	}

	public void setTimestamp(Date timestamp, boolean undoable) {
		this.timestamp = timestamp;
	}

	/** @return the depth of the object in its tree: 0 for a top object */
	public int getLevel() {
		return level;
	}

	public boolean hasChildren() {
		return hasItems();
	}

	/** @return whether the object is shown and can be updated */
	public boolean isAvailable() {
		return !removed && !isHidden();
	}

	/** @return whether the object must be brought up to date before it is shown */
	public boolean isRefreshable() {
		return dirty || !isAvailable();
	}

	public void save() {
		dirty = false;
		commit();
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public void remove() {
		setRemoved(true);
		fireChange(ChangeType.ITEM_REMOVED, true);
	}
}
