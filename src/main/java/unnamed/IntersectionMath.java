package unnamed;

import geometry.Point32;
import geometry.Vector3;

/**
 * Where a pick line meets the ring of a rotation handle.
 */
public class IntersectionMath {

	/**
	 * The point where the line from one point to another meets the plane through the centre normal to the axis,
	 * when that point lies on the ring of the radius about the centre: within the thickness, widened by the
	 * tolerance (a part of the radius).
	 *
	 * @param segment only between the two points, not along the whole line
	 * @return the point on the ring, or null when the line misses it
	 */
	public static Point32 intersect(Point32 centre, Vector3 axis, double radius, double thickness, Point32 from,
			Point32 to, boolean segment, double tolerance) {
		Vector3 d = VectorMath.toVector(from, to);
		double along = VectorMath.dot(d, axis);
		if (along == 0.0) {
			return null;
		}
		double t = VectorMath.dot(VectorMath.toVector(from, centre), axis) / along;
		if (segment && (t < 0.0 || t > 1.0)) {
			return null;
		}
		Point32 p = VectorMath.offset(from, d, t);
		double offRing = Math.abs(VectorMath.distance(p, centre) - radius);
		return offRing <= thickness + tolerance * radius ? p : null;
	}
}
