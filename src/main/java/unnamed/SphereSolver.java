package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Tuple3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import Jama.Matrix;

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

	/** the box about the sphere of radius r about (cx, cy, cz): low x, y, z, then high x, y, z */
	public static double[] computeRegions(double cx, double cy, double cz, double r) {
		return new double[] { cx - r, cy - r, cz - r, cx + r, cy + r, cz + r };
	}

	/** the spacing the points of a sphere of radius r are read at: a hundredth of the radius, not below the shortest length */
	public static double resolutionFor(double r) {
		return Math.max(Defaults.MIN_LENGTH, r / 100.0);
	}

	/**
	 * Fits a sphere to the points in the regions: x^2 + y^2 + z^2 + d x + e y + f z + g = 0 by least squares.
	 * The solution is centre x, y, z and radius; the error the mean square distance of the points from the surface.
	 */
	@Override
	public void solve(List<?> points, List<?> constraints, double[] weights) {
		List<Tuple3> used = new ArrayList<>();
		for (Object o : points) {
			Tuple3 p = (Tuple3) o;
			if (inRegions(p.coordX(), p.coordY(), p.coordZ())) {
				used.add(p);
			}
		}
		if (used.size() < 4) {
			solution = null;
			return;
		}
		Matrix a = new Matrix(used.size(), 4);
		Matrix b = new Matrix(used.size(), 1);
		for (int i = 0; i < used.size(); i++) {
			Tuple3 p = used.get(i);
			a.set(i, 0, p.coordX());
			a.set(i, 1, p.coordY());
			a.set(i, 2, p.coordZ());
			a.set(i, 3, 1.0);
			b.set(i, 0, -(p.coordX() * p.coordX() + p.coordY() * p.coordY() + p.coordZ() * p.coordZ()));
		}
		Matrix x = a.solve(b);
		double cx = -x.get(0, 0) / 2;
		double cy = -x.get(1, 0) / 2;
		double cz = -x.get(2, 0) / 2;
		double r = Math.sqrt(Math.max(0, cx * cx + cy * cy + cz * cz - x.get(3, 0)));
		solution = new double[] { cx, cy, cz, r };
		double sum = 0;
		for (int i = 0; i < used.size(); i++) {
			Tuple3 p = used.get(i);
			double dx = p.coordX() - cx;
			double dy = p.coordY() - cy;
			double dz = p.coordZ() - cz;
			double d = Math.sqrt(dx * dx + dy * dy + dz * dz) - r;
			if (weights != null && i < weights.length) {
				weights[i] = d;
			}
			sum += d * d;
		}
		error = sum / used.size();
	}
}
