package unnamed;

import geometry.Point32;
import geometry.Point3f;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

/**
 * A body drawn through a list of points (its vertices), open or closed. The
 * world flag of the getters asks for the points placed by the body's matrix.
 */
public class BaseShape extends Body {

	private final AppContext3 document;
	private final List<Point3f> vertices = new ArrayList<>();
	private boolean closed;
	private boolean frozen;
	private int selectedIndex = -1;

	public BaseShape(AppContext3 document, AppContext6 context) {
		super(null, context);
		this.document = document;
	}

	public AppContext3 getDocument() {
		return document;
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
}
