package unnamed;

import app.image.ImageFuture;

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
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;

/**
 * The base of the editable scene objects (panels, extruded shapes, tubes): a body placed by its own frame, with
 * texts, attributes, flags and a state that is saved and read back.
 */
public abstract class BaseObject extends ZoomConfig {

	/** The titles offered for objects; none when not set */
	public static String[] titlePresets;

	/** The frame the object is built in */
	public Transform placement = new Transform();

	private AppContext3 appContext;
	private AppContext6 frame;
	private Resolver resolver;
	protected final PropertyMap attributes = new PropertyMap();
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
	private Box2 clipBox;

	/** frame the object was placed in and frame of the object itself */
	protected Coordinates baseCoordinates;
	protected Coordinates targetCoordinates;
	/** corners in world coordinates */
	protected List<Point3f> vertices;
	protected double width;
	protected double height;
	protected double depth;
	protected boolean closed;
	/** the points picked on the surface, the nominal size and thickness, and whether the points give the outline */
	protected List<Point3f> controlPoints = new ArrayList<>();
	protected double nominalWidth;
	protected double nominalDepth;
	protected double thickness;
	protected boolean hasOutline;
	protected List<Body> instances;
	/** the surface fitted exactly to the outline, where there is one, and the thickness the body is drawn with */
	protected Surface exactSurface;
	protected float displayThickness;
	protected int editMode;
	protected int defaultEditMode;
	/** the step of its creation the object is at and the one it starts at */
	protected int stage;
	protected int initialStage;
	/** the attributes of the object this one was made from, where there is one */
	protected PropertyMap parentAttributes;
	/** the points the object is anchored at, whether its frames are set, and its size in the view */
	protected List<Point32> anchorPoints;
	protected boolean coordinatesSet;
	protected float extent;
	/** stored settings of the object (anchors ...) */
	protected PropertyMap settings = new PropertyMap();
	/** the names of the object, the first one shown */
	protected List<String> names = new ArrayList<>();
	/** the change count at which the object was saved last, and the current one */
	protected int savedState;
	protected int currentState;

	/** The key of the settings that hold the four anchors of the object, as "-x z y" triples */
	public static final String ANCHORS_KEY = "anchors";

	/** The distance within which dragged corners snap, as the object rebuilt last sets it */
	public static float SNAP_RATIO_TARGET;

	private ImageFuture primaryImage;
	private ImageFuture secondaryImage;
	private int selectedIndex = -1;
	private int lastIndex = -1;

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

	/** The box that clips what the views show of the object while it is active; null: none. */
	public Box2 getClipBox() {
		return clipBox;
	}

	public void setClipBox(Box2 clipBox) {
		this.clipBox = clipBox;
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
		return getTitleText();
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
		return !getTitle().isEmpty() ? getTitle() : getName();
	}

	/** The kind of the object (ToolbarPanel2 tells point, line, marker, label and dimension apart); its type's name unless given. */
	public String getKind() {
		return kind != null ? kind : getTypeName();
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

	public void setNotes(String notes, boolean undoable, boolean notify) {
		this.note = notes;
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

	/** @return the stored setting of the object under the key, as text; empty when there is none */
	public String getOption(String key) {
		return settings.getString(key, "");
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	/** The key of the attribute that names the layer of the object */
	public static final String LAYER_KEY = "layer";

	public String getLayerName() {
		return getAttributeText(LAYER_KEY);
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

	/** @return the labels of the properties the user may change now */
	public Map<Attribute2, String> getEditableNames() {
		Map<Attribute2, String> names = new LinkedHashMap<>();
		streamPropertyKeys().forEach(key -> updateName(key, names));
		return names;
	}

	/** Lists or drops each key by whether it may be changed now. */
	protected void updateNames(Map<Attribute2, String> names, Attribute2[] keys) {
		for (Attribute2 key : keys) {
			updateName(key, names);
		}
	}

	/** Lists the key with its label while it may be changed, else drops it. */
	protected void updateName(Attribute2 key, Map<Attribute2, String> names) {
		if (getStatus(key, getProperty(key)) == State.READ_ONLY) {
			names.remove(key);
		} else {
			names.put(key, getPropertyNames().get(key));
		}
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

	/** @return whether the settings hold the anchors of the object */
	public boolean hasAnchorData() {
		return settings != null && settings.getValue(ANCHORS_KEY) != null;
	}

	/** Puts the type, the size and (in the base frame) the centre of the object's own frame into the properties, at the level. */
	public void fillProperties(PropertyMap out, int level, String type, Coordinates base, double width, double height,
			Coordinates target, AppContext6 frame) {
		out.put(CellAddress.buildKey("type", level, -1, false, false, false, false, false), type);
		out.put(CellAddress.buildKey("width", level, -1, false, false, false, false, true), Double.valueOf(width));
		out.put(CellAddress.buildKey("height", level, -1, false, false, false, false, true), Double.valueOf(height));
		if (base != null && target != null) {
			Point32 c = base.toLocal(target.getPosition());
			out.put(CellAddress.buildKey("x", level, -1, false, false, false, false, true), Double.valueOf(c.x));
			out.put(CellAddress.buildKey("y", level, -1, false, false, false, false, true), Double.valueOf(c.y));
			out.put(CellAddress.buildKey("z", level, -1, false, false, false, false, true), Double.valueOf(c.z));
		}
	}

	/** @return half the width: the distance of the sides from the centre */
	public double getScaledWidth() {
		return 0.5 * width;
	}

	/** @return half the height */
	public double getScaledHeight() {
		return 0.5 * height;
	}

	/** @return the thickness of one layer of the object */
	public double getBaseScale() {
		return depth;
	}

	public void updateBounds() {
		refreshBounds();
	}

	/**
	 * Moves the corners by the drag from one point to another, within the plane of the frame: the picked corner,
	 * or all of them when whole is set or no corner is picked.
	 *
	 * @return whether a corner moved
	 */
	public boolean moveSegment(ConstraintDragger dragger, Coordinates frame, Point32 from, Point32 to, boolean whole) {
		return movePoints(vertices, frame, from, to, whole);
	}

	/** Moves the picked control point, or all of them when whole is set, by the drag within the plane of the frame. */
	public boolean dragRectangle(ConstraintDragger dragger, Coordinates frame, Point32 from, Point32 to, boolean whole) {
		return movePoints(controlPoints, frame, from, to, whole);
	}

	/** Moves all control points by the drag within the plane of the frame. */
	public boolean dragShape(ConstraintDragger dragger, Coordinates frame, Point32 from, Point32 to) {
		return movePoints(controlPoints, frame, from, to, true);
	}

	private boolean movePoints(List<Point3f> vertices, Coordinates frame, Point32 from, Point32 to, boolean whole) {
		if (vertices == null || frame == null) {
			return false;
		}
		Point32 a = frame.toLocal(from);
		Point32 b = frame.toLocal(to);
		Vector3 d = frame.transformVector(b.x - a.x, b.y - a.y, 0.0);
		if (d.length() == 0.0) {
			return false;
		}
		for (int i = 0; i < vertices.size(); i++) {
			if (whole || selectedIndex < 0 || i == selectedIndex) {
				Point3f p = vertices.get(i);
				p.set((float) (p.x + d.x), (float) (p.y + d.y), (float) (p.z + d.z));
			}
		}
		currentState++;
		return true;
	}

	/** @return the corner of the index */
	public Point32 getVertexPoint(int index) {
		return new Point32(getPoint(index));
	}

	/**
	 * @return the image of the side (1 the object's own frame) from the image file the object names, read in the
	 *         background once; null when it names none
	 */
	public ImageFuture getPrimaryImage(int side) {
		Object file = getAttribute(ItemTexts.FILE_KEY);
		if (primaryImage == null && file != null) {
			primaryImage = readImage(file.toString());
		}
		return primaryImage;
	}

	/**
	 * @return the image sampled over the primary one, from the second file the object names, read in the background
	 *         once; an image that is there and empty when it names none
	 */
	public ImageFuture getSecondaryImage(int side) {
		if (secondaryImage == null) {
			Object file = getAttribute(ItemTexts.SECONDARY_FILE_KEY);
			secondaryImage = file != null ? readImage(file.toString()) : new ImageFuture((java.awt.image.BufferedImage) null);
		}
		return secondaryImage;
	}

	private static ImageFuture readImage(String file) {
		return new ImageFuture(CompletableFuture.supplyAsync(() -> {
			try {
				return ImageIO.read(new java.io.File(file));
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		}));
	}

	/** @return whether the image of the object is there */
	public boolean isReady() {
		ImageFuture image = getPrimaryImage(1);
		return image != null && image.isReady();
	}

	/** @return the index of the picked corner, -1 for none */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** @return the index of the corner picked last, -1 for none */
	public int getLastIndex() {
		return lastIndex;
	}

	/** @return whether the object shows the arrow of its normal */
	public boolean hasArrow() {
		return hasFlag((byte) 4);
	}

	/** @return whether the object shows its labels in the scene */
	public boolean hasLabels() {
		return hasFlag((byte) 8);
	}

	/** @return whether the object stands for several (its corners are shown as one outline) */
	public boolean isMultiple() {
		return hasFlag((byte) 16);
	}

	/** @return whether the outline of the object is closed */
	public boolean isClosedMode() {
		return closed;
	}

	public String formatValue(double value) {
		return String.format(java.util.Locale.ROOT, "%.2f", value);
	}

	public Color getSurfaceColor() {
		return getColor().brighter();
	}

	public Color getSelectedColor(boolean selected) {
		return selected ? AppearanceFactory.selectedAwtColor : getColor();
	}

	public Color getSelectionColor(HandleKind kind) {
		return AppearanceFactory.vertexColorOr(kind, "", getColor(), null);
	}

	/** Adds the parts of the object to the scene; the base object has none. */
	public void addToScene(BranchGroup scene, AppearanceProvider view, RenderOptions options) {
	}

	/** Adds the axes of the frame the object was placed in to the scene. */
	public void addBaseGeometry(BranchGroup scene, AppearanceProvider view) {
		if (baseCoordinates == null) {
			return;
		}
		Point32 o = baseCoordinates.getPosition();
		Color[] colors = { Color.red, Color.green, Color.blue };
		for (int i = 0; i < 3; i++) {
			Point32 e = baseCoordinates.pointAt(i == 0 ? 0.1 : 0.0, i == 1 ? 0.1 : 0.0, i == 2 ? 0.1 : 0.0);
			LineRenderer.drawLine(scene, o.x, o.y, o.z, e.x, e.y, e.z, colors[i], null, false, 0f, false, view, false, false, false, null);
		}
	}

	/** Paints the origin of the frame the object was placed in. */
	public void paintBase(AppearanceProvider view, Graphics2D g) {
		if (baseCoordinates != null) {
			Painter.drawMarker(baseCoordinates.getPosition(), 6, view, g, getColor(), getColor(), false, true,
					AppearanceFactory.faintComposite);
		}
	}

	/** Paints the label of the object at the centre of its frame. */
	/** The document the object belongs to: its frame's; null without a frame. */
	public Exporter getProject() {
		return frame != null ? frame.getExporter() : null;
	}

	/** The layer the object is drawn on: its level. */
	public float getLayer() {
		return level;
	}

	/** Whether the object is drawn filled: it has a fill mode. */
	public boolean getFillStyle() {
		return fillMode != 0;
	}

	/** Whether the object's edges are drawn: it has an outline. */
	public boolean getEdgeStyle() {
		return hasOutline;
	}

	/** Whether the object's surface is drawn shaded. */
	public boolean getSurfaceStyle() {
		return shade != 0;
	}

	/** The key of the attribute that names the group of the object */
	public static final String GROUP_KEY = "group";

	public String getGroup() {
		return getAttributeText(GROUP_KEY);
	}

	/** The bodies placed as copies of the object; null while it has none. */
	public List<Body> getInstances() {
		return instances;
	}

	/** Ends the placing of the object: it is no longer new. */
	public void createItemInScene() {
		finish();
	}

	/**
	 * Whether the mouse is over the object: the scene point under it lies in the object (exact) or in its
	 * bounds; when selectable is set, only while the object can be selected.
	 */
	public boolean isHighlighted(MouseState state, boolean exact, boolean selectable) {
		Point32 p = state.getScenePoint();
		if (p == null || (selectable && !isSelectable())) {
			return false;
		}
		return exact ? contains(p.x, p.y, p.z) : getBoundingBox().contains(p, 0.0);
	}

	/** Draws the edges of the object's bounds as the view shows them. */
	public void paintBounds(AppearanceProvider view, Graphics2D g) {
		Point32[] corners = getBoundingBox().getCorners();
		for (int i = 0; i < 8; i++) {
			for (int bit = 1; bit < 8; bit <<= 1) {
				if ((i & bit) == 0) {
					Painter.drawLine(corners[i], corners[i | bit], 1.0, Color.GRAY, view, g);
				}
			}
		}
	}

	/** The appearance the object's shapes are drawn with in the view: in its colour. */
	public org.jogamp.java3d.Appearance createAppearance(AppearanceProvider view) {
		return AppearanceProvider.appearanceFor(HandleStyle.UNSELECTED, "", view.getViewKey(), false, null, getColor(),
				view, true);
	}

	public void paintLabels(AppearanceProvider view, Graphics2D g) {
		String text = getLabel();
		if (targetCoordinates != null && text != null && !text.isEmpty()) {
			geometry.Point2d p = view.toScreen(targetCoordinates.getPosition());
			g.setColor(getColor());
			g.drawString(text, (float) p.x, (float) p.y);
		}
	}

	/** @return how the bounds of the object lie to the box */
	public Classification classify(BoundingBox box) {
		BoundingBox own = getBounds();
		if (!own.isValid() || !intersects(box)) {
			return Classification.EXCLUDED;
		}
		Point32 a = own.getMin(), b = own.getMax(), lo = box.getMin(), hi = box.getMax();
		boolean inside = lo.x <= a.x && lo.y <= a.y && lo.z <= a.z && b.x <= hi.x && b.y <= hi.y && b.z <= hi.z;
		return inside ? Classification.INCLUDED : Classification.PARTIALLY;
	}

	/** Reads the points of the object from the values of the context; objects without corners read none. */
	public void loadVertices(DrawContext context, Transform transform) {
	}

	/** @return 1 when the attribute of the key holds a number or nothing, 0 when it holds something else */
	public int checkKey(NumericKey key) {
		Object value = getAttribute(key.getName());
		if (value == null || value instanceof Number) {
			return 1;
		}
		try {
			Double.parseDouble(value.toString().trim());
			return 1;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** @return the size of the image of the object in the scene, with its corners; side 1 its own frame, 2 its base frame */
	public ImageInfo getImageInfo(int side) {
		if ((side == 2 ? baseCoordinates : targetCoordinates) == null) {
			return null;
		}
		return new ImageInfo(width, height, toPoints(getVertices()), 0.5 * depth);
	}

	public ImageInfo getImageInfo() {
		return getImageInfo(1);
	}

	/** @return the name the summary shows first */
	public String getPrimaryValue() {
		return getDisplayName();
	}

	/** @return the attribute as text, null when it is not set */
	public String getPropertyValue(String key) {
		return attributes.getString(key, null);
	}

	public String getMinValue() {
		return String.valueOf(getMinFraction());
	}

	public String getMaxValue() {
		return String.valueOf(getMaxFraction());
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

	// --- made by points placed in a view ---

	/**
	 * The object that the clicks in a 3D view make in a create mode of the option panel: the mode is the type of
	 * the object, the argument its shape; null for a mode that makes none of these.
	 */
	public static BaseObject create(int type, String argument, AppContext3 context, AppContext6 frame) {
		switch (type) {
		case SphereItem.TYPE_CODE:
			SphereItem sphere = new SphereItem(context, frame);
			if (argument != null) {
				sphere.applyProperties(argument);   // its mode: a sphere edited under constraints makes a box
			}
			return sphere;
		case TubeObject.TYPE_ID:
			return new TubeObject(context, frame);
		case RectPanel.TYPE_ID:
			return new RectPanel(context, frame);
		case ExtrudedShape.TYPE_ID:
			return new ExtrudedShape(context, frame);
		case ExtrudedShape2.typeCode:
			ExtrudedShape2 plate = new ExtrudedShape2(context, frame);
			plate.settings.put("shape", argument);
			return plate;
		default:
			return null;
		}
	}

	/** Takes a point the user placed in a view while the object is made: one more of the points picked on the surface. */
	public void onPlacePoint(ConstraintDragger dragger, AppearanceProvider view, Point32 position, Vector3 direction,
			DataRecord2 info, boolean finishing) {
		controlPoints.add(new Point3f(position));
	}

	/** Whether the object has all the points it is made of; then it goes into the project. */
	public boolean isPlaced() {
		return false;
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
		lines.add("matrix=" + Vectors.format(getMatrix()));
		if (flags != 0) {
			lines.add("flags=" + flags);   // the marks (2: detected in the points) stay with the object
		}
		return lines;
	}

	/**
	 * Reads "key=value" tokens, as describeState writes them, into the attributes; "matrix" is the placement. The lines
	 * after the placement are the object's own (a subclass's), and so are their keys: the subclass's to read, not attributes.
	 */
	public void parseState(List<String> tokens, Account account) {
		int placement = tokens.size();
		for (int k = tokens.size() - 1; k >= 0; k--) {
			if (tokens.get(k).startsWith("matrix=")) {
				setMatrix(new Transform2(Vectors.parse(tokens.get(k).substring("matrix=".length()))));
				placement = k;
			}
		}
		List<String> own = tokens.subList(placement, tokens.size());
		own.stream().filter(line -> line.startsWith("flags=")).forEach(line -> flags = Byte.parseByte(line.substring("flags=".length())));
		for (String token : tokens.subList(0, placement)) {
			int i = token.indexOf('=');
			if (i > 0 && own.stream().noneMatch(line -> line.startsWith(token.substring(0, i + 1)))) {
				attributes.put(token.substring(0, i), token.substring(i + 1));
			}
		}
	}

	/** Writes the attributes as readState reads them: a count, then key and value texts. */
	public void writeState(DataSink sink) {
		try {
			Object[] keys = attributes.keys();
			sink.getStream().writeInt(keys.length);
			for (Object key : keys) {
				sink.getStream().writeUTF(String.valueOf(key));
				sink.getStream().writeUTF(String.valueOf(attributes.get(key)));
			}
		} catch (java.io.IOException e) {
			Log.logger.error(e.getMessage());
		}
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

	/** The points as the saved state lists them: "x y z;x y z;...". */
	protected static String formatPoints(List<Point3f> points) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < points.size(); i++) {
			Point3f p = points.get(i);
			line.append(i > 0 ? ";" : "").append(p.x).append(' ').append(p.y).append(' ').append(p.z);
		}
		return line.toString();
	}

	/** The points of a list formatPoints wrote; a point without three coordinates is skipped. */
	protected static List<Point3f> parsePoints(String text) {
		List<Point3f> points = new ArrayList<>();
		for (String point : text.split(";")) {
			String[] c = point.trim().split(" ");
			if (c.length == 3) {
				points.add(new Point3f(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2])));
			}
		}
		return points;
	}

	/** Writes the count of the points, then x, y and z of each. */
	protected static void writePoints(java.io.DataOutputStream out, List<Point3f> points) throws java.io.IOException {
		out.writeInt(points.size());
		for (Point3f p : points) {
			out.writeFloat(p.x);
			out.writeFloat(p.y);
			out.writeFloat(p.z);
		}
	}

	/** Reads the points writePoints wrote. */
	protected static List<Point3f> readPoints(DataInputStream in) throws java.io.IOException {
		int n = in.readInt();
		List<Point3f> points = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			points.add(new Point3f(in.readFloat(), in.readFloat(), in.readFloat()));
		}
		return points;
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

	/** @return the address the cell of the object is kept under (the object itself may move it), or null when it has none */
	protected CellAddress remapEntry(CellAddress address) {
		return address;
	}

	/** @return the state of the cell: 0 when its value is out of its limits, 1 when within them or without a state */
	public int levelOf(CellAddress address) {
		CellAddress own = remapEntry(address);
		return own == null ? 1 : state.getInt(own.source, 1);
	}

	/** @return the handles the object is dragged by in the view */
	public Painter[] getHandles(AppearanceProvider view) {
		return Tool.NO_HANDLES;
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

	/** Sets or clears the flag (2: the object was detected in the points). */
	public void setFlag(byte flag, boolean on) {
		flags = (byte) (on ? flags | flag : flags & ~flag);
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

	/** @return whether the object is drawn over the scene (flag 4) */
	public boolean isOverlay() {
		return hasFlag((byte) 4);
	}

	public boolean hasOptions() {
		return hasFlag((byte) 2);
	}

	/** @return whether the pointer is over the object */
	public boolean isHovered() {
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		return dragger.hovered && dragger.getParent() == this;
	}

	/** @return 1 while the object is dragged, 2 while the pointer is over it, 0 otherwise */
	public int getActiveState(boolean includeHover) {
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		if (dragger.active && dragger.getParent() == this) {
			return 1;
		}
		return includeHover && isHovered() ? 2 : 0;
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
		if (getMeta() != null) {
			getMeta().getLeafChildren().remove(this);
		}
		fireChange(ChangeType.ITEM_REMOVED, true);
	}
}
