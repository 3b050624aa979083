package unnamed;

import geometry.Point32;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An object of the scene: a named shape of an item, with its placement, layers, properties and elements.
 */
public class Body extends Constraint2 implements Cacheable, Drawable, Shape2 {

	/** Whether new bodies are created enabled */
	public static boolean enabled = true;
	/** Whether the bounds of the bodies are drawn */
	public static boolean showBounds = false;

	// the state the cache files were written with
	private static String state = "";

	private long id;
	private int index;
	private String name;
	private String label;
	private String description;
	private String category;
	private String lineStyle;
	private Color color;
	private Date created;
	private ItemInfo info;
	private Constraint2 container;
	private AppContext6 context;
	private Transform2 matrix = new Transform2();
	private Placement placement = new Placement();
	private BoundingBox boundingBox;
	private Coordinates coordinates;
	protected final PropertyMap properties = new PropertyMap();
	private final Map<String, Object> layers = new LinkedHashMap<>();
	private final List<ElementSpec> elements = new ArrayList<>();
	private int userDefinedCount;
	private int count;
	private int typeId;
	private int createMode;
	private long size;
	private double density;
	private double fraction;
	private double minFraction;
	private double maxFraction;
	private byte stateFlags;
	private boolean active = enabled;
	private boolean dirty;
	private boolean hidden;
	private boolean locked;
	private boolean starred;
	private boolean archived;
	private boolean flagged;
	private boolean isNew = true;
	private boolean centerLineHidden;
	private int[] tableSettings;

	public Body() {
	}

	public Body(ItemInfo info, AppContext6 context) {
		this.info = info;
		this.context = context;
	}

	/** @return the id as the logs write it */
	public static String formatId(int id) {
		return String.format("#%05d", id);
	}

	/** @return the name of a body level */
	public static String typeName(int level) {
		return level == 0 ? "body" : "level " + level;
	}

	/** @return a name for a body that has none */
	public static String placeholder(int type) {
		return typeName(type) + " " + formatId(0);
	}

	public static String getState() {
		return state;
	}

	public static void setState(String value) {
		state = value;
	}

	public void register(ItemInfo info, Object owner, boolean select, boolean notify, boolean expand, boolean undoable) {
		this.info = info;
		if (info != null) {
			assignId(info);
			info.add(this);
		}
		if (notify) {
			fireChange(ChangeType.ITEM_ADDED, undoable);
		}
	}

	/** Gives the body, when it has no id yet, its own id among the items of the tree of the item: one past the largest. */
	public void assignId(ItemInfo item) {
		if (id != 0) {
			return;
		}
		while (item.getParent() != null) {
			item = item.getParent();
		}
		long[] largest = {0};
		item.forEachItem(body -> largest[0] = Math.max(largest[0], body.getId()));
		id = largest[0] + 1;
	}

	public void release() {
		layers.clear();
		info = null;
	}

	public void initialize() {
		isNew = true;
		refreshBounds();
	}

	public void finish() {
		isNew = false;
		refreshBounds();
	}

	public void commit() {
		dirty = false;
	}

	public void reset() {
		matrix = new Transform2();
		properties.clear();
		dirty = true;
	}

	public Body duplicate() {
		Body copy = new Body(info, context);
		copy.name = name;
		copy.label = label;
		copy.color = color;
		copy.matrix = new Transform2(matrix);
		copy.properties.merge(properties);
		copy.elements.addAll(elements);
		return copy;
	}

	public boolean isValid() {
		return name != null || label != null;
	}

	// --- change notification ---

	public void fireChange(ChangeType type, boolean undoable) {
		dirty = true;
		if (type == ChangeType.RECALCULATE_SHAPE) {
			invalidate();
		}
		if (type == ChangeType.ITEM_ADDED || type == ChangeType.ITEM_REMOVED || type == ChangeType.ITEM_MOVED || type == ChangeType.RECALCULATE_SHAPE) {
			AppContext6 project = context != null ? context : AppContext4.getCurrent();
			if (project != null) {
				project.itemsChanged();
			}
		}
		if ((type == ChangeType.ITEM_MOVED || type == ChangeType.RECALCULATE_SHAPE) && AppContext3.current() != null) {
			AppContext3.current().publish(new ChangeEvent4(type, this, this));   // the views that show the body draw it anew
		}
	}

	public void applyChange(ChangeType type, boolean undoable) {
		fireChange(type, undoable);
	}

	/** Shown or hidden in a kind of view (the tree's Show and Hide): the project keeps it, and the views showing it draw anew. */
	@Override
	protected void onShownChanged() {
		AppContext6 project = context != null ? context : AppContext4.getCurrent();
		if (project != null) {
			project.save();
		}
		if (AppContext3.current() != null) {
			AppContext3.current().publish(new ChangeEvent4(ChangeType.APPEARANCE_MODIFIED, this, this));
		}
	}

	public void invalidate() {
		boundingBox = null;
	}

	public void refresh() {
		refreshBounds();
	}

	public void rebuild() {
		invalidate();
		refreshBounds();
	}

	public void updateDerived() {
		refreshBounds();
	}

	public void onLoaded() {
		isNew = false;
		dirty = false;
	}

	public void refreshBounds() {
		if (boundingBox == null) {
			boundingBox = new BoundingBox();
		}
	}

	public void setBoundingBox() {
		refreshBounds();
	}

	/** Gives the body the size along x, y and z, about the centre of its bounds. */
	public void applyDimensions(double[] size, boolean undoable, boolean notify) {
		BoundingBox box = getBoundingBox();
		Point32 c = box.isValid() ? box.getCenter() : new Point32(0, 0, 0);
		boundingBox = new BoundingBox(new Point32(c.x - size[0] / 2, c.y - size[1] / 2, c.z - size[2] / 2),
			new Point32(c.x + size[0] / 2, c.y + size[1] / 2, c.z + size[2] / 2));
		if (notify)
			fireChange(ChangeType.RECALCULATE_SHAPE, undoable);
	}

	public BoundingBox getBoundingBox() {
		refreshBounds();
		return boundingBox;
	}

	public BoundingBox getBounds() {
		return getBoundingBox();
	}

	public BoundingBox getExtent() {
		return getBoundingBox();
	}

	public boolean contains(double x, double y, double z) {
		return distanceTo(x, y, z) <= 0;
	}

	public double distanceTo(double x, double y, double z) {
		double dx = x - matrix.m03, dy = y - matrix.m13, dz = z - matrix.m23;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** The camera of the view the body is looked at in: the first open 3D view's; null while none is open. */
	public Camera getCamera() {
		for (BaseView view : BaseView.getOpenViews()) {
			if (view.getViewMode() == Pick.VIEW3D) {
				return view.getCamera();
			}
		}
		return null;
	}

	public double getSnapRadius(double radius) {
		return isSnappable() ? radius : 0;
	}

	/** Snaps the pick onto the body's origin when the picked point lies within the snap distance of it. */
	public boolean adjust(PickResultSet res) {
		Point32 p = res.getPoint();
		if (p == null || distanceTo(p.x, p.y, p.z) > res.snapDistance) {
			return false;
		}
		res.snappedPoint = new Point32(matrix.m03, matrix.m13, matrix.m23);
		return true;
	}

	/** @return the body's node of the item tree, carrying the body */
	public Mesh build(boolean detailed) {
		return new Mesh(new ObjectTransferable(this));
	}

	public Context intersect(Point32 origin, Vector3 direction) {
		return null;
	}

	public TransformedSample cut(Point32 position, Vector3 direction) {
		return null;
	}

	// --- transform ---

	public void apply(Transform transform) {
		Transform2 result = new Transform2(transform);
		result.mul(matrix);
		setMatrix(result);
	}

	public Transform2 getMatrix() {
		return matrix;
	}

	public void setMatrix(Transform2 matrix) {
		this.matrix = matrix;
		invalidate();
	}

	public Transform2 getModelTransform() {
		return matrix;
	}

	public Placement getPlacement() {
		return placement;
	}

	public Point3d getPosition() {
		return new Point3d(matrix.m03, matrix.m13, matrix.m23);
	}

	/** @return the point of the body the key names: its centre, the centre of its bounds */
	public geometry.Point3f getPosition(CenterKey key) {
		return new geometry.Point3f(getBounds().getCenter());
	}

	// --- the body as a solid (shape) ---

	public void setTransform(Transform2 transform) {
		setMatrix(transform);
	}

	public Transform2 buildReducedTransform(Transform3 source, PropertyMap properties, boolean subdivideAlways, boolean refine, boolean reduce) {
		throw new UnsupportedOperationException();
	}

	public Transform2 buildTransform(Transform3 source, PropertyMap properties, boolean subdivideAlways, boolean refine) {
		throw new UnsupportedOperationException();
	}

	/** Moves the body by the offsets (relative) or to them. */
	public boolean move(float dx, float dy, float dz, boolean relative) {
		Transform2 moved = new Transform2(matrix);
		moved.m03 = relative ? matrix.m03 + dx : dx;
		moved.m13 = relative ? matrix.m13 + dy : dy;
		moved.m23 = relative ? matrix.m23 + dz : dz;
		setMatrix(moved);
		return true;
	}

	public double signedDistance(double x, double y, double z) {
		return distanceTo(x, y, z);
	}

	public double boundDistance(double x, double y, double z) {
		return absDistance(x, y, z);
	}

	/** Where the box lies, from the distance at its centre and half its diagonal. */
	public Classification classify(BoundingBox box) {
		Point32 c = box.getCenter();
		double d = signedDistance(c.x, c.y, c.z), r = box.getSize() / 2;
		return d + r <= 0 ? Classification.INCLUDED : d - r > 0 ? Classification.EXCLUDED : Classification.PARTIALLY;
	}

	public boolean debugContains(BoundingBox box) {
		return containsBox(box);
	}

	public ElementSpec getSourceElement(int i) {
		return getElement(i);
	}

	public int getSourceElementCount() {
		return getElementCount();
	}

	public boolean hasElements() {
		return !elements.isEmpty();
	}

	public boolean hasElement(int i) {
		return i >= 0 && i < elements.size();
	}

	public int getElementLimit() {
		return userDefinedCount;
	}

	/** @return the transform the properties give (a "matrix" entry), else the body's own */
	public Transform2 transformFor(PropertyMap map) {
		Object m = map.get("matrix");
		return m instanceof Transform2 ? (Transform2) m : matrix;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
		invalidate();
	}

	// --- layers and properties ---

	public void addLayer(String name, Object value, boolean visible) {
		layers.put(name, value);
	}

	public void removeLayer(String name, boolean visible) {
		layers.remove(name);
	}

	public Object getLayerValue(String name) {
		return layers.get(name);
	}

	/** @return the body's properties, its placement as it is now among them (entry "matrix", as BodyDocument's state holds it) */
	public PropertyMap getPropertyMap() {
		properties.put("matrix", new Transform2(matrix));
		return properties;
	}

	public void setProperty(String key, Object value, boolean undoable) {
		properties.put(key, value);
		fireChange(ChangeType.ITEM_MODIFIED, undoable);
	}

	/** Stores the value under the key's label (CenterKey.MATRIX is the "matrix" entry). */
	public boolean setProperty(Attribute2 key, Object value, boolean undoable) {
		setProperty(key.getLabel(), value, undoable);
		return true;
	}

	public void setProperty(String key, String value, boolean undoable) {
		setProperty(key, (Object) value, undoable);
	}

	public void setProperty(String key, Body value, boolean undoable) {
		setProperty(key, (Object) value, undoable);
	}

	public boolean trySetProperty(Attribute2 key, Object value, boolean autoRetry) {
		if (isLocked()) {
			return false;
		}
		setProperty(key.getLabel(), value, false);
		return true;
	}

	public State getStatus(Attribute2 key, Object value) {
		return isLocked() ? State.DISABLED : State.ENABLED;
	}

	public Object getModelData() {
		return properties.get("model");
	}

	/** @return the keys of the body's properties but its placement (entry "matrix"), which its own state keeps */
	public List<String> getFields() {
		List<String> fields = new ArrayList<>();
		for (Object key : properties.keys()) {
			if (!"matrix".equals(key)) {
				fields.add(String.valueOf(key));
			}
		}
		return fields;
	}

	public List<String> describeProperties() {
		List<String> lines = new ArrayList<>();
		for (String key : getFields()) {
			lines.add(key + "=" + properties.get(key));
		}
		return lines;
	}

	public String describe(boolean detailed) {
		return detailed ? String.join(", ", describeProperties()) : getDescription();
	}

	/** The body's lines in the project's items file (see AppContext6.save); null: the project does not keep it. */
	public List<String> describeState() {
		return null;
	}

	/** Reads the lines describeState wrote. */
	public void parseState(List<String> tokens, Account account) {
	}

	// --- elements ---

	public List<ElementSpec> getElements() {
		return elements;
	}

	public List<ElementSpec> getItems() {
		return elements;
	}

	public ElementSpec getElement(int i) {
		return elements.get(i);
	}

	public void setElement(int i, ElementSpec spec) {
		elements.set(i, spec);
	}

	public void addElement(ElementSpec spec) {
		elements.add(spec);
	}

	public int getElementCount() {
		return elements.size();
	}

	public State getState(int i) {
		return i >= 0 && i < elements.size() && isEditable() ? State.ENABLED : State.DISABLED;
	}

	public boolean isEditable() {
		return !locked;
	}

	public void setUserDefinedCount(int count) {
		this.userDefinedCount = count;
	}

	// --- report output ---

	/** Puts the files of the body (its source file) into the map, with where they go in the output folder. */
	public void collect(Map<Path, Path> map, File sourceFile, Path outDir, Path tempDir, boolean all) {
		if (sourceFile != null && (all || !map.containsKey(sourceFile.toPath()))) {
			map.put(sourceFile.toPath(), outDir.resolve(sourceFile.getName()));
		}
	}

	public boolean isTextExportable() {
		return !hidden;
	}

	public boolean isDetailExportable() {
		return !elements.isEmpty();
	}

	public void writeTo(BufferedWriter writer) throws IOException {
		writer.write(getName() + "\t" + CollectionUtil.join("\t", describeProperties()));
		writer.newLine();
	}

	/** Writes the body's line, then its position moved by the transform, as x, y and z separated by tabs. */
	public void writeTo(BufferedWriter writer, Transform transform) throws IOException {
		writeTo(writer);
		Point32 p = getPosition();
		transform.transform(p);
		writer.write(p.x + "\t" + p.y + "\t" + p.z);
		writer.newLine();
	}

	/** Writes the body as FeatureReader.read reads it back: a count, then each property as key, kind and value. */
	public void save(DataSink sink) throws IOException {
		DataOutputStream out = sink.getStream();
		out.writeInt(6);
		out.writeUTF("id");
		out.writeByte('I');
		out.writeInt((int) id);
		out.writeUTF("group");
		out.writeByte('I');
		out.writeInt(index);
		out.writeUTF("type");
		out.writeByte('I');
		out.writeInt(typeId);
		out.writeUTF("size");
		out.writeByte('I');
		out.writeInt((int) size);
		out.writeUTF("name");
		out.writeByte('S');
		out.writeUTF(name != null ? name : "");
		out.writeUTF("label");
		out.writeByte('S');
		out.writeUTF(label != null ? label : "");
	}

	public void writeDetail(BufferedWriter writer) throws IOException {
		for (ElementSpec spec : elements) {
			writer.write(String.valueOf(spec));
			writer.newLine();
		}
	}

	// --- plain values ---

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	/** @param index the offset of the group the body was read into */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/** The name; a body that has none (a generated item, named by its label) goes by its label. */
	public String getName() {
		return name != null ? name : label;
	}

	public String name() {
		return getName();
	}

	public void setName(String name, boolean undoable) {
		this.name = name;
		fireChange(ChangeType.NAME_MODIFIED, undoable);
	}

	public String getLabel() {
		return label != null ? label : name;
	}

	public void setLabel(String label) {
		setLabel(label, false);
	}

	public void setLabel(String label, boolean undoable) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description, boolean undoable) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public String getInfo() {
		return description != null ? description : "";
	}

	public ItemInfo getMeta() {
		return info;
	}

	public Constraint2 getContainer() {
		return container != null ? container : info;
	}

	/** @return the application context of the body's item */
	public AppContext3 getContext() {
		return info != null ? info.getContext() : null;
	}

	public AppContext6 getReference() {
		return context;
	}

	public AppContext6 getViewContext() {
		return context;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color, boolean undoable, boolean notify) {
		this.color = color;
		if (notify) {
			fireChange(ChangeType.APPEARANCE_MODIFIED, undoable);
		}
	}

	public void setLineStyle(String style, boolean undoable) {
		this.lineStyle = style;
	}

	public void setStyleName(String style) {
		this.lineStyle = style;
	}

	public void setCenterLineHidden(boolean hidden) {
		this.centerLineHidden = hidden;
	}

	/** The level, layer, styles, note, group and copies a body takes over from the object that placed it. */
	public void setLevel(int level) {
		properties.put("level", level);
	}

	public void setLayer(float layer, boolean undoable) {
		properties.put("layer", layer);
	}

	/** Draws the body filled, edged, shaded as asked; on the layer item, with the style, when given. */
	public void applyStyles(ItemInfo layer, String style, boolean filled, boolean edged, boolean shaded, boolean undoable) {
		if (layer != null) {
			properties.put("layer.item", layer.getName());
		}
		if (style != null) {
			setStyleName(style);
		}
		properties.put("filled", filled);
		properties.put("edged", edged);
		properties.put("shaded", shaded);
	}

	public void setNote(String note) {
		properties.put("note", note);
	}

	public void setGroup(String group, boolean undoable) {
		properties.put("group", group);
	}

	/** The copies of the body; taken as a list of their own when copy is set. */
	public void setInstances(List<Body> instances, boolean copy, boolean notify) {
		properties.put("instances", copy ? new ArrayList<>(instances) : instances);
		if (notify) {
			fireChange(ChangeType.ITEM_MODIFIED, false);
		}
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public int getCount() {
		return count;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getCreateMode() {
		return createMode;
	}

	public long getSize() {
		return size;
	}

	public double getDensity() {
		return density;
	}

	/** @return the body that holds this one (its related item in the result views), null when none */
	public Body getRelated() {
		return container instanceof Body related ? related : null;
	}

	public double getFraction() {
		return fraction;
	}

	public double getMinFraction() {
		return minFraction;
	}

	public double getMaxFraction() {
		return maxFraction;
	}

	public boolean hasState(byte flag) {
		return (stateFlags & flag) != 0;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isDisabled() {
		return !active;
	}

	public boolean isExcluded() {
		return hidden;
	}

	public boolean isSolid() {
		return !isCloud();
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** Keeps the column widths of the element table; changed marks the body as changed. */
	public void setTableSettings(int[] tableSettings, boolean changed) {
		this.tableSettings = tableSettings;
		if (changed) {
			setDirty(true);
		}
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isStarred() {
		return starred;
	}

	public boolean isArchived() {
		return archived;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isCloud() {
		return false;
	}

	public boolean isVisibleIn(BaseView view) {
		return !hidden;
	}

	public boolean isPickable() {
		return !hidden;
	}

	public boolean isSelectable() {
		return !hidden && !locked;
	}

	/** A body that cannot be selected is locked. */
	public void setSelectable(boolean selectable) {
		locked = !selectable;
	}

	public boolean isSnappable() {
		return isPickable();
	}
}
