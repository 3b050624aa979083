package unnamed;

import geometry.Point3f;
import geometry.Vector3;

import java.util.List;

/**
 * Plane tests on point lists.
 */
public class PlaneUtil {

	/** @return whether all points lie within tolerance of the plane through the first point with the outline's normal */
	public static boolean isPlanar(List<Point3f> points, double tolerance) {
		Vector3 n = Contour.normal(points);
		if (n == null) {
			return false;
		}
		Point3f o = points.get(0);
		for (Point3f p : points) {
			if (Math.abs((p.x - o.x) * n.x + (p.y - o.y) * n.y + (p.z - o.z) * n.z) > tolerance) {
				return false;
			}
		}
		return true;
	}
}
