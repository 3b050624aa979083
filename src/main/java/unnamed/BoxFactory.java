package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Tuple3;

import java.util.List;

import org.jogamp.vecmath.Tuple3d;

/**
 * Bounding boxes of point lists.
 */
public class BoxFactory {

	/** @return the box around the points; an empty box for none */
	public static BoundingBox create(List<Point3f> points) {
		BoundingBox box = new BoundingBox();
		if (points != null) {
			for (Point3f p : points) {
				box.include(p.x, p.y, p.z);
			}
		}
		return box;
	}

	/**
	 * The edge of the outline nearest to the point: minIndex the index of its first point, center the
	 * nearest point on it.
	 */
	public static Match findNearestEdge(Point32 point, List<Point3f> outline, boolean closed) {
		Match match = null;
		double best = Double.POSITIVE_INFINITY;
		int n = outline.size();
		for (int i = 0; i < (closed ? n : n - 1); i++) {
			Point3f a = outline.get(i);
			Point3f b = outline.get((i + 1) % n);
			double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
			double len2 = dx * dx + dy * dy + dz * dz;
			double t = len2 > 0 ? Math.max(0, Math.min(1, ((point.x - a.x) * dx + (point.y - a.y) * dy + (point.z - a.z) * dz) / len2)) : 0;
			Point32 q = new Point32(a.x + t * dx, a.y + t * dy, a.z + t * dz);
			double d = q.distance(point);
			if (d < best) {
				best = d;
				match = new Match();
				match.minIndex = i;
				match.center = q;
			}
		}
		return match;
	}

	/** Whether the points (x, y, z one after the other) lie within the tolerance of the plane fitted to them. */
	public static boolean isPlanar(double[] xyz, double tolerance) {
		List<Point32> points = new java.util.ArrayList<>();
		for (int i = 0; i + 2 < xyz.length; i += 3) {
			points.add(new Point32(xyz[i], xyz[i + 1], xyz[i + 2]));
		}
		if (points.size() < 2) {
			return false;
		}
		// the plane through the centre across the axis of least spread
		Match fit = EllipsoidFitter.fitEllipsoid(points, null);
		Coordinates plane = new Coordinates();
		plane.setOrigin((Tuple3d) fit.center);
		plane.setZAxis((Tuple3) fit.axes[fit.minIndex], true);
		for (Point32 p : points) {
			if (Math.abs(plane.localDepth(p)) > tolerance) {
				return false;
			}
		}
		return true;
	}
}
