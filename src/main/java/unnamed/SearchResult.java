package unnamed;

import geometry.DoublePoint;
import geometry.Point32;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The profiles found in one section window: the circles fitted to the samples of the window (in the frame of
 * the window, its x and y across, its z along the axis), each as a candidate placed at its centre.
 */
public class SearchResult {

	private final Coordinates frame;
	private final List<Candidate2> candidates = new ArrayList<>();

	private SearchResult(Coordinates frame) {
		this.frame = frame;
	}

	public Coordinates getFrame() {
		return frame;
	}

	public List<Candidate2> getCandidates() {
		return candidates;
	}

	public List<Candidate2> getShapes() {
		return candidates;
	}

	/** The candidate whose centre lies nearest to (x, y) of the window, or null when there is none. */
	public Candidate2 candidateAt(double x, double y) {
		Candidate2 best = null;
		for (Candidate2 c : candidates) {
			if (best == null || Math.hypot(c.dx - x, c.dy - y) < Math.hypot(best.dx - x, best.dy - y)) {
				best = c;
			}
		}
		return best;
	}

	/**
	 * Fits a circle to the samples (x, y in the window) inside the width x height window: a first fit through
	 * all of them, then again through those within the tolerance of the circle, until they no longer change or
	 * the passes are spent. The circle counts when its radius lies between minRadius and maxRadius. indices give
	 * the number of each sample among the caller's points (the candidate's members); null numbers them in order.
	 */
	public static SearchResult search(Coordinates frame, double width, double height, List<DoublePoint> samples,
			List<Integer> indices, double tolerance, double radius, Path path, String tag, boolean solid,
			Point32 hint, double step, double minRadius, double maxRadius, int passes) {
		SearchResult result = new SearchResult(frame);
		List<Integer> kept = new ArrayList<>();
		for (int i = 0; i < samples.size(); i++) {
			DoublePoint p = samples.get(i);
			if (Math.abs(p.x) <= 0.5 * width && Math.abs(p.y) <= 0.5 * height) {
				kept.add(i);
			}
		}
		double[] circle = null;
		for (int pass = 0; pass < Math.max(passes, 1) && kept.size() >= 3; pass++) {
			circle = fitCircle(samples, kept);
			if (circle == null) {
				return result;
			}
			List<Integer> near = new ArrayList<>();
			for (int i = 0; i < samples.size(); i++) {
				DoublePoint p = samples.get(i);
				if (Math.abs(Math.hypot(p.x - circle[0], p.y - circle[1]) - circle[2]) <= tolerance) {
					near.add(i);
				}
			}
			if (near.equals(kept)) {
				break;
			}
			kept = near;
		}
		if (circle == null || kept.size() < 3 || circle[2] < minRadius || circle[2] > maxRadius) {
			return result;
		}
		Coordinates at = new Coordinates(frame);
		at.setOrigin(frame.toWorld(circle[0], circle[1], 0.0));
		Candidate2 candidate = new Candidate2(at);
		candidate.axis = frame.getNormal();
		candidate.diameter = 2.0 * circle[2];
		candidate.length = circle[2];
		candidate.dx = circle[0];
		candidate.dy = circle[1];
		// the radius: ClusterMap.extentOf's weighted mean of it is the radius a bond's setEndpoints takes
		candidate.weight = circle[2];
		candidate.memberIndices = new ArrayList<>();
		for (Integer i : kept) {
			candidate.memberIndices.add(indices != null ? indices.get(i) : i);
		}
		result.candidates.add(candidate);
		return result;
	}

	/** The search in a window of the frame over 3D points: they are taken into the window's x, y first. */
	public static SearchResult search(Coordinates frame, double width, double height, AppContext6 context,
			List<? extends Context> points, double tolerance, double radius, Path path, String tag, boolean solid,
			Point32 hint, double minRadius, double maxRadius, double step, double margin, double passes) {
		List<DoublePoint> samples = new ArrayList<>();
		for (Context p : points) {
			samples.add(new DoublePoint(frame.projectX(p.getPosition()), frame.projectY(p.getPosition())));
		}
		return search(frame, width, height, samples, null, Math.max(tolerance, margin), radius, path, tag, solid, hint,
				step, minRadius, maxRadius, (int) passes);
	}

	/** The circle (centre x, y and radius) best through the samples at the indices, by least squares. */
	private static double[] fitCircle(List<DoublePoint> samples, List<Integer> at) {
		double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0, sxz = 0, syz = 0, sz = 0;
		for (Integer i : at) {
			double x = samples.get(i).x, y = samples.get(i).y, z = x * x + y * y;
			sx += x;
			sy += y;
			sxx += x * x;
			syy += y * y;
			sxy += x * y;
			sxz += x * z;
			syz += y * z;
			sz += z;
		}
		double n = at.size();
		// x^2 + y^2 + D x + E y + F = 0: the normal equations for D, E, F
		double[][] m = { { sxx, sxy, sx }, { sxy, syy, sy }, { sx, sy, n } };
		double[] r = { -sxz, -syz, -sz };
		double det = det3(m);
		if (Math.abs(det) < 1e-12) {
			return null;
		}
		double[] s = new double[3];
		for (int c = 0; c < 3; c++) {
			double[][] mc = { m[0].clone(), m[1].clone(), m[2].clone() };
			for (int row = 0; row < 3; row++) {
				mc[row][c] = r[row];
			}
			s[c] = det3(mc) / det;
		}
		double cx = -0.5 * s[0], cy = -0.5 * s[1];
		double rr = cx * cx + cy * cy - s[2];
		return rr > 0 ? new double[] { cx, cy, Math.sqrt(rr) } : null;
	}

	private static double det3(double[][] m) {
		return m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1]) - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
				+ m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
	}
}
