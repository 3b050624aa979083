package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Vector3;

/**
 * The fit of a sphere, and the sphere tests the solver and the sphere item share: whether a point lies
 * in it, how it lies to a box, where a ray first meets it.
 */
public class SphereSolver extends AbstractSolver {

	/** whether the point (x, y, z) lies in the sphere of radius r about (cx, cy, cz) */
	public static boolean containsPoint(double cx, double cy, double cz, double r, double x, double y, double z) {
		double dx = x - cx;
		double dy = y - cy;
		double dz = z - cz;
		return dx * dx + dy * dy + dz * dz <= r * r;
	}

	/** whether the sphere reaches into the box: the box point nearest the centre lies in it */
	public static boolean intersectsBox(BoundingBox box, double cx, double cy, double cz, double r) {
		Point32 min = box.getMin();
		Point32 max = box.getMax();
		return containsPoint(cx, cy, cz, r, Math.max(min.x, Math.min(cx, max.x)), Math.max(min.y, Math.min(cy, max.y)),
				Math.max(min.z, Math.min(cz, max.z)));
	}

	/** where the box lies: inside the sphere when all its corners do, outside when the sphere misses it */
	public static Classification classifyBox(double cx, double cy, double cz, double r, BoundingBox box) {
		if (!intersectsBox(box, cx, cy, cz, r)) {
			return Classification.EXCLUDED;
		}
		for (Point32 corner : box.getCorners()) {
			if (!containsPoint(cx, cy, cz, r, corner.x, corner.y, corner.z)) {
				return Classification.PARTIALLY;
			}
		}
		return Classification.INCLUDED;
	}

	/** the first point where the ray from start along direction meets the sphere, with its normal; null if none */
	public static TransformedSample intersectRay(Point32 start, Vector3 direction, Point32 center, double r) {
		double ox = start.x - center.x;
		double oy = start.y - center.y;
		double oz = start.z - center.z;
		double a = direction.x * direction.x + direction.y * direction.y + direction.z * direction.z;
		double b = ox * direction.x + oy * direction.y + oz * direction.z;
		double c = ox * ox + oy * oy + oz * oz - r * r;
		double d = b * b - a * c;
		if (a == 0 || d < 0) {
			return null;
		}
		double t = (-b - Math.sqrt(d)) / a;
		if (t < 0) {
			t = (-b + Math.sqrt(d)) / a;
		}
		if (t < 0) {
			return null;
		}
		TransformedSample sample = new TransformedSample();
		sample.setPosition((float) (start.x + t * direction.x), (float) (start.y + t * direction.y),
				(float) (start.z + t * direction.z));
		sample.setNormal(new Body((float) ((ox + t * direction.x) / r), (float) ((oy + t * direction.y) / r),
				(float) ((oz + t * direction.z) / r)));
		return sample;
	}
}
