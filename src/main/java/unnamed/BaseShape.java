package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.BranchGroup;

import org.jogamp.vecmath.Tuple3d;

/**
 * A body drawn through a list of points (its vertices), open or closed. The
 * world flag of the getters asks for the points placed by the body's matrix.
 */
public class BaseShape extends BaseObject {

	private final AppContext3 document;
	protected final List<Point3f> vertices = new ArrayList<>();
	protected boolean closed;
	private boolean frozen;
	protected int selectedIndex = -1;

	public BaseShape() {
		this.document = null;
	}

	public BaseShape(AppContext3 document, AppContext6 context) {
		super(document, context);
		this.document = document;
	}

	public AppContext3 getDocument() {
		return document;
	}

	/** The solver that fits the shape to the samples of the stores; null: the shape is fitted by no solver. */
	public AbstractSolver buildSolver(List<AbstractIndexStore> stores, List<AbstractTool> tools, boolean continuous, int depth) {
		return null;
	}

	public List<Point3f> getPoints(boolean world) {
		List<Point3f> points = new ArrayList<>(vertices.size());
		for (int i = 0; i < vertices.size(); i++) {
			points.add(getPoint(i, world));
		}
		return points;
	}

	public List<Point3f> getVertices(boolean world) {
		return getPoints(world);
	}

	public Point3f getPoint(int index, boolean world) {
		Point3f p = new Point3f(vertices.get(index));
		if (world) {
			getMatrix().transform(p);
		}
		return p;
	}

	public int getVertexCount() {
		return vertices.size();
	}

	public void setPoint(int index, Tuple3d point) {
		vertices.set(index, new Point3f(point));
		fireChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	/** Puts the points in place of the vertices. */
	public void setVertices(List<? extends Tuple3d> points) {
		vertices.clear();
		for (Tuple3d p : points) {
			vertices.add(new Point3f(p));
		}
		fireChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void markChanged(ChangeType type, boolean undoable) {
		fireChange(type, undoable);
	}

	public void notifyChange(ChangeType type, boolean undoable) {
		fireChange(type, undoable);
	}

	public void update() {
		rebuild();
	}

	/** Centre of the vertices. */
	public Point32 getCenter(boolean world) {
		Point32 c = new Point32();
		List<Point3f> points = getPoints(world);
		for (Point3f p : points) {
			c.x += p.x / points.size();
			c.y += p.y / points.size();
			c.z += p.z / points.size();
		}
		return c;
	}

	/** Where the box lies, from the shape's distance at its centre and half its diagonal (as bodies classify). */
	@Override
	public Classification classify(BoundingBox box) {
		Point32 c = box.getCenter();
		double d = signedDistance(c.x, c.y, c.z), r = box.getSize() / 2;
		return d + r <= 0 ? Classification.INCLUDED : d - r > 0 ? Classification.EXCLUDED : Classification.PARTIALLY;
	}

	// --- the outline in its plane (shapes with a base face) ---

	protected boolean resizable;
	protected boolean hollow;
	protected boolean planar;
	protected boolean segment;
	protected boolean coplanar;
	protected boolean fixed;
	/** The plane of the base outline, its normal the outline's (Newell) normal. */
	protected Plane basePlane;
	protected Mesh2 baseOutline;
	protected Transform2 baseTransform = new Transform2();
	protected Transform2 orientation = new Transform2();
	protected Transform2 inverseOrientation = new Transform2();
	protected BoundingBox localBounds = new BoundingBox();
	protected BoundingBox worldBounds = new BoundingBox();
	/** The vertices by name; POSITION is the list of the shape's vertices itself. */
	protected final Container3 vertexContainer = new Container3();
	private List<Contour> contours = new ArrayList<>();
	private PickEntry pickEntry;
	private boolean modified;
	private boolean shaded = true;
	private boolean wireframe;
	private boolean highlighted;
	private String material;

	{
		vertexContainer.setPoints(Container3.POSITION, vertices);
	}

	/** Object units per metre: the shapes keep their points in metres. */
	public float getUnitScale() {
		return 1f;
	}

	public void fireChanged(boolean undoable) {
		fireChange(ChangeType.ITEM_MODIFIED, undoable);
	}

	/** Puts the points in place of the vertices and the holes in place of the contours. */
	public void setVertices(List<Point3f> points, List<Contour> holes, boolean undoable) {
		contours = holes != null ? new ArrayList<>(holes) : new ArrayList<>();
		List<Point32> list = new ArrayList<>();
		for (Point3f p : points) {
			list.add(new Point32(p));
		}
		setVertices(list);
		resetGeometry(false);
	}

	public List<Contour> getContours(boolean local) {
		return contours;
	}

	/** Sets the size of the outline: its extents along x and y scaled to width and length. */
	public void setDimensions(double width, double length) {
		BoundingBox box = BoxFactory.create(vertices);
		if (!box.isValid()) {
			return;
		}
		Point32 min = box.getMin();
		double sx = box.getExtentX() > 0 ? width / box.getExtentX() : 1;
		double sy = box.getExtentY() > 0 ? length / box.getExtentY() : 1;
		for (Point3f p : vertices) {
			p.set((float) (min.x + (p.x - min.x) * sx), (float) (min.y + (p.y - min.y) * sy), p.z);
		}
		resetGeometry(false);
	}

	/** Takes the plane and outline again from the vertices, and empties the bounds for rebuild to fill. */
	public void resetGeometry(boolean notify) {
		localBounds.prepare();
		worldBounds.prepare();
		baseOutline = new Mesh2(vertices, false);
		Vector3 n = Contour.normal(vertices);
		basePlane = n != null ? new Plane(new Point32(vertices.get(0)), n) : null;
		if (notify) {
			fireChanged(false);
		}
	}

	public double getWidth(boolean unitScaled) {
		return BoxFactory.create(vertices).getExtentX() * (unitScaled ? 1f : getUnitScale());
	}

	public double getLength(boolean unitScaled) {
		return BoxFactory.create(vertices).getExtentY() * (unitScaled ? 1f : getUnitScale());
	}

	public boolean hasArea() {
		return isClosed();
	}

	public boolean hasVolume() {
		return false;
	}

	public boolean hasHeight() {
		return false;
	}

	public boolean hasComponents() {
		return false;
	}

	public boolean isClosedShape() {
		return isClosed();
	}

	public boolean isResizable() {
		return resizable;
	}

	/** The area enclosed by the outline. */
	public double computeArea() {
		return baseOutline != null ? baseOutline.getArea() * getUnitScale() * getUnitScale() : 0.0d;
	}

	public double getAreaUV() {
		return computeArea();
	}

	public double computeVolume() {
		return 0.0d;
	}

	/** Reads the deprecated "key=value" form of the settings; true when it held no key the shape does not know. */
	@Deprecated
	public boolean applyProperties(String s) {
		return s == null || s.isEmpty();
	}

	public boolean overlaps(BoundingBox box) {
		return worldBounds.isValid() && worldBounds.intersects(box);
	}

	public boolean containsCoordinate(double x, double y, double z) {
		return contains(x, y, z);
	}

	public boolean intersects(PickResultSet set) {
		return set.intersectsPolygon(toPixelPoints(vertices, getPixelTransform()), isClosed());
	}

	public TransformedSample pickNearest(Point32 origin, Vector3 direction) {
		return intersectRay(origin, direction);
	}

	// --- transforms ---

	public Transform2 getInverseModelTransform() {
		Transform2 t = new Transform2(getModelTransform());
		t.invert();
		return t;
	}

	public Transform2 getInverseWorldTransform() {
		return getInverseModelTransform();
	}

	public Transform2 getCurrentTransform() {
		return getModelTransform();
	}

	/** The transform from the scene to the pixels of the view, where a view shows the shape; null leaves points in the scene. */
	public Transform getPixelTransform() {
		return null;
	}

	/** The points taken by the model transform into the scene, then by the pixel transform when there is one. */
	public List<Point32> toPixelPoints(List<Point3f> points, Transform pixel) {
		if (points == null) {
			return null;
		}
		List<Point32> result = new ArrayList<>();
		for (Point3f p : points) {
			Point32 q = new Point32(p);
			getModelTransform().transform(q);
			if (pixel != null) {
				pixel.transform(q);
			}
			result.add(q);
		}
		return result;
	}

	/** The frames of the shape from its model transform: its base (none), its orientation and the inverse of it. */
	public Transform2[] computeFrames(Transform2 model, BoundingBox bounds) {
		Transform2 inverse = new Transform2(model);
		inverse.invert();
		return new Transform2[] { new Transform2(), new Transform2(model), inverse };
	}

	public Transform2 getOrientation() {
		return orientation;
	}

	public void setOrientation(Transform2 matrix) {
		orientation.set(matrix);
		inverseOrientation.set(matrix);
		inverseOrientation.invert();
		applyTransform(new Transform2(matrix));
	}

	public void applyTransform(Transform2 matrix) {
		setMatrix(matrix);
		rebuild();
		fireChange(ChangeType.MATRIX_MODIFIED, true);
	}

	/** Takes the world bounds of the last rebuild as the shape's bounding box. */
	public void updateCaches() {
		if (worldBounds.isValid()) {
			getBoundingBox().copyFrom(worldBounds);
		}
	}

	/** Puts the model transform and its inverse into the settings, under "normalizer" and "inverseNormalizer". */
	public PropertyMap completeSettings(PropertyMap settings) {
		settings.put("normalizer", new Transform2(getModelTransform()));
		settings.put("inverseNormalizer", getInverseModelTransform());
		return settings;
	}

	/** The settings a drag starts from. */
	public PropertyMap toSettings() {
		return new PropertyMap();
	}

	// --- handles and picking ---

	public PickEntry getPickEntry() {
		return pickEntry;
	}

	public void setPickEntry(PickEntry pickEntry) {
		this.pickEntry = pickEntry;
	}

	public int getSelection() {
		return selectedIndex;
	}

	/** The account of the projector the shape is shown in, a new one while it is shown in none. */
	public Account getAccount() {
		return getProjector() != null ? getProjector().getAccount() : new Account();
	}

	public void selectIndex(int index, boolean notify) {
		selectedIndex = index;
		if (notify) {
			fireChange(ChangeType.APPEARANCE_MODIFIED, false);
		}
	}

	public int toLocalIndex(int index) {
		return index;
	}

	public int toGlobalIndex(int index) {
		return index;
	}

	public int getFirstHandleCount() {
		return getVertexCount();
	}

	public int getSecondHandleCount() {
		return getVertexCount();
	}

	public int getThirdHandleCount() {
		return 0;
	}

	public int getFourthHandleCount() {
		return 0;
	}

	public int getHandleType() {
		return -1;
	}

	public Point3f getVertex(int index, boolean local) {
		return getPoint(index, !local);
	}

	public VertexList<Point3f> getVertexList(boolean local) {
		return new VertexList<>(getPoints(!local), selectedIndex);
	}

	/** The two ends of the edge from the vertex at index to the next one. */
	public Point3f[] getEndpoints(int index, boolean local) {
		int n = getVertexCount();
		if (index < 0 || n < 2) {
			return null;
		}
		return new Point3f[] { getPoint(index % n, !local), getPoint((index + 1) % n, !local) };
	}

	/** The ends of the edge of the handle, in the scene. */
	public Point3f[] getHandleEndpoints(int handle) {
		return getEndpoints(handle, false);
	}

	public List<Point3f> getHandlePoints(int handle, boolean local) {
		return getPoints(!local);
	}

	public int findNearestIndex(int x, int y, AppearanceProvider view, Point32 point, double threshold) {
		return PickUtil.nearestVertex(x, y, toPoints(getPoints(true)), null, true, view, threshold);
	}

	public int pickVertexIndex(int x, int y, AppearanceProvider view, Point32 point, double threshold) {
		return findNearestIndex(x, y, view, point, threshold);
	}

	public int pickEdgeIndex(int x, int y, AppearanceProvider view, Point32 point, double threshold) {
		return PickUtil.nearestEdge(x, y, toPoints(getPoints(true)), null, view, threshold);
	}

	public boolean insertVertex(InputEvent2 event, Point32 start) {
		return false;
	}

	public boolean handleVertexDrag(ConstraintDragger dragger, AppearanceProvider view, InputEvent2 event, int x, int y,
			Point32 point, boolean snap, DataRecord2 layer) {
		return false;
	}

	public boolean handleFaceDrag(ConstraintDragger dragger, AppearanceProvider view, InputEvent2 event, int x, int y,
			Point32 point, boolean snap, DataRecord2 layer) {
		return false;
	}

	/** Records the vertex table as it was before a drag changed it. */
	protected void onVerticesChanged(VertexList<Point3f> previous) {
		recordPropertyChange(ShapeProperty.VERTEX_TABLE, previous, true, true, false);
	}

	public void removeVertex(ConstraintDragger dragger, int index, boolean snapToGrid) {
		if (getVertexCount() > 2) {
			vertices.remove(index % getVertexCount());
			resetGeometry(true);
		}
	}

	public void insertVertexAt(ConstraintDragger dragger, int index, boolean snapToGrid) {
		Point3f[] ends = getEndpoints(index, true);
		if (ends != null) {
			Point3f mid = new Point3f(ends[0]);
			mid.interpolate(ends[1], 0.5f);
			vertices.add(index + 1, mid);
			resetGeometry(true);
		}
	}

	// --- properties ---

	public void notifyPropertyChanged(Attribute2 key, Object oldValue) {
		fireChange(ChangeType.ITEM_MODIFIED, false);
	}

	/** Tells the listeners that the property changed from oldValue, as an undoable change when asked. */
	public void recordPropertyChange(Attribute2 key, Object oldValue, boolean notify, boolean undoable, boolean merge) {
		modified = true;
		if (notify) {
			fireChange(ChangeType.ITEM_MODIFIED, undoable);
		}
	}

	public String getLocalizedName(int typeId) {
		return getTypeName();
	}

	public List<String> getStatusLines() {
		return new ArrayList<>();
	}

	public RenderBudget getRenderBudget(boolean detailed) {
		return new RenderBudget();
	}

	public boolean supportsUndo() {
		return true;
	}

	public void initFlagsOnLoad() {
		modified = false;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	// --- drawing ---

	public boolean isShaded() {
		return shaded;
	}

	public boolean isWireframe() {
		return wireframe;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isHittable() {
		return isPickable() && !isHidden();
	}

	public boolean isHandleVisible() {
		return isSelectedIn(null, false, true) && !isLocked();
	}

	/** Whether the shape is among the selected items. */
	public boolean isSelectedIn(Object view, boolean only, boolean any) {
		List<Object> selected = AppContext4.getInstance().getSelected();
		return selected.contains(this) && (!only || selected.size() == 1);
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public StyleSettings getViewStyle() {
		return null;
	}

	public Color getStyleColor(HandleStyle style) {
		return style == HandleStyle.SELECTED || style == HandleStyle.SELECTED_VERTEX ? Color.ORANGE : getColor();
	}

	public BranchGroup createBranchGroup(AppearanceProvider provider) {
		return new BranchGroup();
	}

	public Object getRenderGeometry() {
		return null;
	}

	public Mesh buildMesh(boolean trapezoids, boolean ortho, double offset, int outlineColor, double maxHoleSize, boolean concave,
			boolean filled) {
		return build(false);
	}

	/** Draws a marker at each vertex, a larger one at the selected vertex. */
	public void paintHandles(AppearanceProvider view, Graphics2D g) {
		List<Point32> points = toPoints(getPoints(true));
		for (int i = 0; i < points.size(); i++) {
			Painter.drawMarker(points.get(i), i == selectedIndex ? 12 : 6, view, g, Color.DARK_GRAY, Color.WHITE, true, true, null);
		}
	}

	/** Draws the selected edge. */
	public void paintSelection(AppearanceProvider view, Graphics2D g) {
		Point3f[] ends = getEndpoints(selectedIndex, false);
		if (ends != null) {
			Painter.drawLine(new Point32(ends[0]), new Point32(ends[1]), 2.0d, getStyleColor(HandleStyle.SELECTED), view, g);
		}
	}

	// --- binary form ---

	public int getSerializedSize() {
		return 0;
	}

	public boolean writeTo(ByteBuffer buffer) {
		return false;
	}

	// --- saved state ---

	/** Adds the vertices to the lines of the state, as "vertices=x y z;x y z;...". */
	@Override
	public List<String> describeState() {
		List<String> lines = super.describeState();
		lines.add("vertices=" + formatPoints(vertices));
		return lines;
	}

	/** Reads the vertices from the lines describeState writes. */
	@Override
	public void parseState(List<String> tokens, Account account) {
		super.parseState(tokens, account);
		for (String token : tokens) {
			if (token.startsWith("vertices=")) {
				vertices.clear();
				vertices.addAll(parsePoints(token.substring("vertices=".length())));
				resetGeometry(false);
			}
		}
	}

	/** Adds the vertices, their count then x, y and z of each, to the written state. */
	@Override
	public void writeState(DataSink sink) {
		super.writeState(sink);
		try {
			writePoints(sink.getStream(), vertices);
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
		}
	}

	@Override
	public boolean readState(DataInputStream in, String version, String nestedVersion) {
		if (!super.readState(in, version, nestedVersion)) {
			return false;
		}
		try {
			List<Point3f> read = readPoints(in);
			vertices.clear();
			vertices.addAll(read);
			resetGeometry(false);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}
}
