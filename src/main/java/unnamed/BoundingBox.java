package unnamed;

import geometry.Point32;
import geometry.Vector3;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Axis-aligned box in world coordinates. A new box is empty: it grows with
 * what it includes.
 */
public class BoundingBox {

	private final Point32 min = new Point32(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
	private final Point32 max = new Point32(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

	public BoundingBox() {
	}

	public BoundingBox(Tuple3d a, Tuple3d b) {
		include(a);
		include(b);
	}

	public static boolean isValid(BoundingBox box) {
		return box != null && box.isValid();
	}

	/** A copy of the box. */
	public static BoundingBox load(BoundingBox box) {
		BoundingBox copy = new BoundingBox();
		copy.copyFrom(box);
		return copy;
	}

	/** True when the box is known already, so the points need not be read for it. */
	public static boolean isCached(BoundingBox box) {
		return isValid(box);
	}

	public static boolean isDefined(BoundingBox box) {
		return isValid(box);
	}

	public static boolean isEmpty(BoundingBox box) {
		return !isValid(box);
	}

	public static boolean isFinite(BoundingBox box) {
		return isValid(box) && Double.isFinite(box.getSize());
	}

	/** True once it holds a point. */
	public boolean isValid() {
		return min.x <= max.x && min.y <= max.y && min.z <= max.z;
	}

	/** Empties the box before it collects again. */
	public void prepare() {
		min.set(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
		max.set(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
	}

	public void include(double x, double y, double z) {
		min.set(Math.min(min.x, x), Math.min(min.y, y), Math.min(min.z, z));
		max.set(Math.max(max.x, x), Math.max(max.y, y), Math.max(max.z, z));
	}

	public void include(Tuple3d p) {
		include(p.x, p.y, p.z);
	}

	/** Sets the box to hold the points of weight 1 (all points when the weights are null). */
	public void setFromPoints(List<?> points, short[] weights) {
		prepare();
		java.util.function.BiPredicate<Object, double[]> reader = CollectionUtil.predicateFor(points);
		if (reader == null) {
			return;
		}
		double[] p = new double[3];
		for (int i = 0; i < points.size(); i++) {
			if (reader.test(points.get(i), p) && (weights == null || weights[i] == 1)) {
				include(p[0], p[1], p[2]);
			}
		}
	}

	public void addAll(List<Context> samples) {
		for (Context c : samples) {
			include(c.getX(), c.getY(), c.getZ());
		}
	}

	public void include(BoundingBox other) {
		if (isValid(other)) {
			include(other.min);
			include(other.max);
		}
	}

	/** @return the box that takes in the eight corners of this box moved by t */
	public BoundingBox transform(Matrix4d t) {
		BoundingBox box = new BoundingBox();
		if (!isValid())
			return box;
		for (int i = 0; i < 8; i++) {
			Point3d p = new Point3d((i & 1) == 0 ? min.x : max.x, (i & 2) == 0 ? min.y : max.y, (i & 4) == 0 ? min.z : max.z);
			t.transform(p);
			box.include(p);
		}
		return box;
	}

	public void set(float x, float y, float z) {
		include(x, y, z);
	}

	public void copyFrom(BoundingBox other) {
		min.set(other.min);
		max.set(other.max);
	}

	public Point32 getMin() {
		return min;
	}

	public Point32 getMax() {
		return max;
	}

	public Point32 getCenter() {
		return new Point32((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
	}

	public Point32 getOrigin() {
		return getCenter();
	}

	/** Moves the box so that its centre is at the point (an empty box becomes the point). */
	public void setOrigin(Point32 origin) {
		if (!isValid()) {
			min.set(origin);
			max.set(origin);
			return;
		}
		Point32 c = getCenter();
		min.set(min.x - c.x + origin.x, min.y - c.y + origin.y, min.z - c.z + origin.z);
		max.set(max.x - c.x + origin.x, max.y - c.y + origin.y, max.z - c.z + origin.z);
	}

	/** Makes it a cube of the given half size around its centre. */
	public void setSize(double halfSize) {
		Point32 c = getCenter();
		min.set(c.x - halfSize, c.y - halfSize, c.z - halfSize);
		max.set(c.x + halfSize, c.y + halfSize, c.z + halfSize);
	}

	public double getExtentX() {
		return (max.x - min.x) / 2;
	}

	public double getExtentY() {
		return (max.y - min.y) / 2;
	}

	public double getExtentZ() {
		return (max.z - min.z) / 2;
	}

	/** Full size along x. */
	public double getWidth() {
		return max.x - min.x;
	}

	/** Full size along y. */
	public double getHeight() {
		return max.y - min.y;
	}

	/** Full size along z. */
	public double getDepth() {
		return max.z - min.z;
	}

	/** Largest half size. */
	public double getExtent() {
		return Math.max(getExtentX(), Math.max(getExtentY(), getExtentZ()));
	}

	/** Length of the diagonal. */
	public double getSize() {
		return min.distance(max);
	}

	public double getRadius() {
		return getSize() / 2;
	}

	public Point32[] getCorners() {
		Point32[] corners = new Point32[8];
		for (int i = 0; i < 8; i++) {
			corners[i] = new Point32((i & 1) == 0 ? min.x : max.x, (i & 2) == 0 ? min.y : max.y, (i & 4) == 0 ? min.z : max.z);
		}
		return corners;
	}

	/** Grows or shrinks the box about its centre. */
	public void scale(double factor) {
		Point32 c = getCenter();
		min.set(c.x + (min.x - c.x) * factor, c.y + (min.y - c.y) * factor, c.z + (min.z - c.z) * factor);
		max.set(c.x + (max.x - c.x) * factor, c.y + (max.y - c.y) * factor, c.z + (max.z - c.z) * factor);
	}

	/** Distance of the point from the box, 0 inside it. */
	public double distanceTo(double x, double y, double z) {
		double dx = Math.max(0, Math.max(min.x - x, x - max.x));
		double dy = Math.max(0, Math.max(min.y - y, y - max.y));
		double dz = Math.max(0, Math.max(min.z - z, z - max.z));
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public double distanceTo(Point32 p) {
		return distanceTo(p.x, p.y, p.z);
	}

	public boolean contains(Point32 p, double tolerance) {
		return distanceTo(p) <= tolerance;
	}

	/**
	 * Where the ray hits the box (a box of no size there: its centre is the point where the ray
	 * enters, or its origin inside the box), or null if the ray misses the box.
	 */
	public BoundingBox intersect(Tuple3f origin, Vector3 direction) {
		double[] o = { origin.x, origin.y, origin.z };
		double[] d = { direction.x, direction.y, direction.z };
		double[] lo = { min.x, min.y, min.z };
		double[] hi = { max.x, max.y, max.z };
		double near = 0, far = Double.POSITIVE_INFINITY;
		for (int i = 0; i < 3; i++) {
			double t1 = (lo[i] - o[i]) / d[i];
			double t2 = (hi[i] - o[i]) / d[i];
			near = Math.max(near, Math.min(t1, t2));
			far = Math.min(far, Math.max(t1, t2));
		}
		if (!isValid() || near > far) {
			return null;
		}
		Point32 hit = new Point32(o[0] + near * d[0], o[1] + near * d[1], o[2] + near * d[2]);
		return new BoundingBox(hit, new Point32(hit));
	}

	/** The box, in the frame base, around the rectangle of the given size centred in the frame target. */
	public static BoundingBox fromFrame(Coordinates target, Coordinates base, double width, double height) {
		BoundingBox box = new BoundingBox();
		for (int i = 0; i < 4; i++) {
			Point32 corner = target.pointAt((i == 1 || i == 2 ? 0.5 : -0.5) * width, (i < 2 ? -0.5 : 0.5) * height, 0.0);
			box.include(base.toLocal(corner));
		}
		return box;
	}

	/**
	 * How the surface lies to the box: PARTIALLY when it passes through it, else EXCLUDED (a surface
	 * holds no volume). The box centre is taken into the surface's frame by toSurface (null: the same frame).
	 */
	public Classification classify(Surface surface, List<Integer> boundary, Matrix4d toSurface) {
		if (!isValid() || surface == null || !surface.isValid()) {
			return Classification.EXCLUDED;
		}
		Point3d c = new Point3d(getCenter());
		if (toSurface != null) {
			toSurface.transform(c);
		}
		return surface.distanceTo(c.x, c.y, c.z) <= getRadius() ? Classification.PARTIALLY : Classification.EXCLUDED;
	}

	@Override
	public String toString() {
		return "[" + min.x + ", " + min.y + ", " + min.z + " .. " + max.x + ", " + max.y + ", " + max.z + "]";
	}

	/** Whether the boxes share a point. */
	public boolean intersects(BoundingBox other) {
		return other.isValid() && min.x <= other.max.x && other.min.x <= max.x && min.y <= other.max.y && other.min.y <= max.y
				&& min.z <= other.max.z && other.min.z <= max.z;
	}
}
