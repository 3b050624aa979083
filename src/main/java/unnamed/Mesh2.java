package unnamed;

import geometry.Body;
import geometry.Point3f;
import geometry.Point32;
import geometry.Vector3;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A flat polygon given by its points in order: its plane frame, its area, and the tests a
 * shape's outline needs (point inside, distance, ray hit).
 */
public class Mesh2 implements Surface {

	private final List<Point3f> points;
	private final List<Integer> indices = new ArrayList<>();
	private final Vector3 normal;

	/**
	 * @param points the outline
	 * @param reversed true to take the points in reverse order
	 */
	public Mesh2(List<Point3f> points, boolean reversed) {
		this.points = points;
		int n = points.size();
		for (int k = 0; k < n; k++) {
			int i = reversed ? n - 1 - k : k;
			if (indices.isEmpty() || points.get(i).distance(points.get(indices.get(indices.size() - 1))) > Defaults.MIN_LENGTH) {
				indices.add(i);
			}
		}
		if (indices.size() > 1 && points.get(indices.get(0)).distance(points.get(indices.get(indices.size() - 1))) <= Defaults.MIN_LENGTH) {
			indices.remove(indices.size() - 1);
		}
		normal = Contour.normal(getOrderedPoints());
	}

	/** The indices of the points in order, repeated points left out. */
	public List<Integer> getOrderedIndices() {
		return indices;
	}

	private List<Point3f> getOrderedPoints() {
		List<Point3f> list = new ArrayList<>();
		for (int i : indices) {
			list.add(points.get(i));
		}
		return list;
	}

	public boolean isValid() {
		return indices.size() >= 3 && normal != null;
	}

	/** The plane frame: origin at the first point, x along the first edge, z the normal. */
	public Coordinates getFrame() {
		if (!isValid()) {
			return null;
		}
		Point3f o = points.get(indices.get(0));
		Vector3 x = new Vector3(points.get(indices.get(1)));
		x.sub(new Vector3(o));
		Vector3 y = new Vector3();
		y.cross(normal, x);
		Coordinates frame = new Coordinates();
		frame.setOrigin(o);
		frame.setAxes(x, y, false, false);
		return frame;
	}

	/** The length of the edge from the i-th point to the next one. */
	public double getEdgeValue(int i) {
		int n = indices.size();
		return points.get(indices.get(i % n)).distance(points.get(indices.get((i + 1) % n)));
	}

	/** The area enclosed by the outline. */
	public double getArea() {
		if (!isValid()) {
			return 0.0d;
		}
		Vector3 sum = new Vector3();
		Point3f o = points.get(indices.get(0));
		for (int k = 1; k + 1 < indices.size(); k++) {
			Vector3 a = new Vector3(points.get(indices.get(k)));
			a.sub(new Vector3(o));
			Vector3 b = new Vector3(points.get(indices.get(k + 1)));
			b.sub(new Vector3(o));
			Vector3 c = new Vector3();
			c.cross(a, b);
			sum.add(c);
		}
		return Math.abs(sum.dot(normal)) / 2.0d;
	}

	/** Whether the point, put onto the plane, lies inside the outline. */
	public boolean contains(double x, double y, double z) {
		if (!isValid()) {
			return false;
		}
		Coordinates frame = getFrame();
		double[] p = toPlane(frame, x, y, z);
		boolean inside = false;
		int n = indices.size();
		for (int i = 0, j = n - 1; i < n; j = i++) {
			Point3f pi = points.get(indices.get(i));
			Point3f pj = points.get(indices.get(j));
			double[] a = toPlane(frame, pi.x, pi.y, pi.z);
			double[] b = toPlane(frame, pj.x, pj.y, pj.z);
			if ((a[1] > p[1]) != (b[1] > p[1]) && p[0] < (b[0] - a[0]) * (p[1] - a[1]) / (b[1] - a[1]) + a[0]) {
				inside = !inside;
			}
		}
		return inside;
	}

	/** The distance in the plane from the point, put onto the plane, to the area of the outline (0 inside). */
	public double distanceTo(double x, double y, double z) {
		if (contains(x, y, z)) {
			return 0.0d;
		}
		Coordinates frame = getFrame();
		if (frame == null) {
			return Double.POSITIVE_INFINITY;
		}
		double[] p = toPlane(frame, x, y, z);
		double best = Double.POSITIVE_INFINITY;
		int n = indices.size();
		for (int i = 0; i < n; i++) {
			Point3f pa = points.get(indices.get(i));
			Point3f pb = points.get(indices.get((i + 1) % n));
			double[] a = toPlane(frame, pa.x, pa.y, pa.z);
			double[] b = toPlane(frame, pb.x, pb.y, pb.z);
			double dx = b[0] - a[0], dy = b[1] - a[1];
			double len2 = dx * dx + dy * dy;
			double t = len2 > 0 ? Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len2)) : 0;
			best = Math.min(best, Math.hypot(p[0] - a[0] - t * dx, p[1] - a[1] - t * dy));
		}
		return best;
	}

	/**
	 * Where the ray meets the polygon.
	 *
	 * @param origin the start of the ray
	 * @param direction the direction of the ray
	 * @param twoSided false to take only hits from the side the normal points to
	 * @param maxDistance the farthest hit taken, along the ray
	 * @return the hit with its point and the polygon's normal, or null
	 */
	public TransformedSample intersectRay(Point32 origin, Vector3 direction, boolean twoSided, double maxDistance) {
		if (!isValid()) {
			return null;
		}
		double d = direction.dot(normal);
		if (d == 0.0d || (!twoSided && d > 0.0d)) {
			return null;
		}
		Point3f o = points.get(indices.get(0));
		double t = ((o.x - origin.x) * normal.x + (o.y - origin.y) * normal.y + (o.z - origin.z) * normal.z) / d;
		if (t < 0.0d || t > maxDistance) {
			return null;
		}
		Point32 hit = new Point32(origin.x + t * direction.x, origin.y + t * direction.y, origin.z + t * direction.z);
		if (!contains(hit.x, hit.y, hit.z)) {
			return null;
		}
		TransformedSample sample = new TransformedSample();
		sample.setPoint(hit);
		sample.setNormal(new Body(normal));
		return sample;
	}

	private static double[] toPlane(Coordinates frame, double x, double y, double z) {
		Point3f o = frame.getOrigin();
		Vector3 ax = frame.getAxisX();
		Vector3 ay = frame.getAxisY();
		double dx = x - o.x, dy = y - o.y, dz = z - o.z;
		return new double[] { dx * ax.x + dy * ax.y + dz * ax.z, dx * ay.x + dy * ay.y + dz * ay.z };
	}

	/** Writes the points: their count, then x, y and z of each. */
	public static void write(ByteBuffer buffer, List<Point3f> points) {
		buffer.putInt(points.size());
		for (Point3f p : points) {
			buffer.putFloat(p.x);
			buffer.putFloat(p.y);
			buffer.putFloat(p.z);
		}
	}

	@Override
	public List<Integer> getBoundary(boolean closed) {
		List<Integer> boundary = new ArrayList<>(getOrderedIndices());
		if (closed && !boundary.isEmpty()) {
			boundary.add(boundary.get(0));
		}
		return boundary;
	}
}
