package unnamed;

import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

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
		return status;
	}

	public int getDisplayState(int detailLevel) {
		return isVisibleAt(detailLevel) ? 1 : 0;
	}

	public int getStateFor(String key) {
		return attributes.getInt(key, 0);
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
