package unnamed;

import geometry.Point32;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3f;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

/**
 * A plane fitted to the model points about a place: the point it passes through (the points' mean), its unit
 * normal and the mean square distance of the points from it.
 */
public class SurfaceFit {

	public final Point32 point;
	public final Vector3 normal;
	public final double error;

	private SurfaceFit(Point32 point, Vector3 normal, double error) {
		this.point = point;
		this.normal = normal;
		this.error = error;
	}

	/**
	 * Fits a plane to the points of the frame's model (the active frame's without one) within radius of the
	 * origin. Each further pass fits again to the points nearer the last plane than twice its deviation, when
	 * refine is set. Residuals go into weights when given; fewer than minPoints points (at least 3) give null.
	 * The normal is turned upwards (z not negative) when orient is set; verbose logs the fit.
	 */
	public static SurfaceFit find(Tuple3f origin, AppContext6 frame, double radius, AppContext6 active, int passes,
			double[] weights, boolean verbose, int minPoints, boolean refine, boolean orient) {
		AppContext6 source = frame != null ? frame : active;
		if (source == null || source.getModel() == null) {
			return null;
		}
		float[] xyz = source.getModel().getPoints();
		List<Point32> points = new ArrayList<>();
		for (int i = 0; i + 2 < xyz.length; i += 3) {
			double dx = xyz[i] - origin.x;
			double dy = xyz[i + 1] - origin.y;
			double dz = xyz[i + 2] - origin.z;
			if (dx * dx + dy * dy + dz * dz <= radius * radius) {
				points.add(new Point32(xyz[i], xyz[i + 1], xyz[i + 2]));
			}
		}
		SurfaceFit fit = null;
		for (int pass = 0; pass < Math.max(1, passes); pass++) {
			if (points.size() < Math.max(3, minPoints)) {
				if (fit == null) {
					return null;
				}
				break;
			}
			fit = fit(points);
			if (!refine) {
				break;
			}
			double limit = 2 * Math.sqrt(fit.error);
			List<Point32> near = new ArrayList<>();
			for (Point32 p : points) {
				if (Math.abs(fit.distance(p)) <= limit) {
					near.add(p);
				}
			}
			points = near;
		}
		if (orient && fit.normal.z < 0) {
			fit.normal.negate();
		}
		if (weights != null) {
			for (int i = 0; i < points.size() && i < weights.length; i++) {
				weights[i] = fit.distance(points.get(i));
			}
		}
		if (verbose) {
			Log.LOGGER.debug("surface fit " + fit.point + " normal " + fit.normal + " error " + fit.error);
		}
		return fit;
	}

	/** the signed distance of the point from the plane */
	double distance(Point32 p) {
		return (p.x - point.x) * normal.x + (p.y - point.y) * normal.y + (p.z - point.z) * normal.z;
	}

	/** the plane through the mean of the points, normal along the least spread of them */
	private static SurfaceFit fit(List<Point32> points) {
		double mx = 0, my = 0, mz = 0;
		for (Point32 p : points) {
			mx += p.x;
			my += p.y;
			mz += p.z;
		}
		int n = points.size();
		Point32 mean = new Point32(mx / n, my / n, mz / n);
		Matrix cov = new Matrix(3, 3);
		for (Point32 p : points) {
			double[] d = { p.x - mean.x, p.y - mean.y, p.z - mean.z };
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					cov.set(r, c, cov.get(r, c) + d[r] * d[c] / n);
				}
			}
		}
		EigenvalueDecomposition eig = cov.eig();
		Matrix v = eig.getV();
		// Jama orders the eigenvalues of a symmetric matrix ascending: the first vector is the normal
		Vector3 normal = new Vector3(v.get(0, 0), v.get(1, 0), v.get(2, 0));
		normal.normalize();
		return new SurfaceFit(mean, normal, eig.getRealEigenvalues()[0]);
	}
}
