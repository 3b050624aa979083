package unnamed;

import geometry.Tuple3;
import geometry.Vector3;

import java.util.List;

/**
 * Fits the direction of a tube of known diameter to points on its wall: the axis runs through the origin in
 * the direction of the angles (theta from z, phi about z), and each point's residual is its distance from the
 * axis less the radius. The angles are searched from the start with a step that halves when no move helps.
 */
public class Solver2 extends AbstractSolver {

	private final double radius;

	public Solver2(double diameter) {
		this.radius = diameter / 2.0;
	}

	/** The unit direction of the angles theta, phi. */
	public static Vector3 toNormal(double[] angles) {
		return new Vector3(Math.sin(angles[0]) * Math.cos(angles[1]), Math.sin(angles[0]) * Math.sin(angles[1]),
				Math.cos(angles[0]));
	}

	@Override
	public void solve(List<?> points, List<?> constraints, double[] weights) {
		if (points.isEmpty()) {
			solution = null;
			return;
		}
		double[] a = start != null ? start.clone() : new double[] { Math.PI / 2.0, 0.0 };
		double best = cost(points, a, null);
		for (double step = 0.1; step > 1e-7;) {
			boolean moved = false;
			for (int i = 0; i < 2; i++) {
				for (int sign = -1; sign <= 1; sign += 2) {
					double[] b = a.clone();
					b[i] += sign * step;
					double c = cost(points, b, null);
					if (c < best) {
						best = c;
						a = b;
						moved = true;
					}
				}
			}
			if (!moved)
				step /= 2;
		}
		solution = a;
		error = cost(points, a, weights);
	}

	private double cost(List<?> points, double[] angles, double[] residuals) {
		Vector3 n = toNormal(angles);
		double sum = 0;
		for (int i = 0; i < points.size(); i++) {
			Tuple3 p = (Tuple3) points.get(i);
			double along = p.coordX() * n.x + p.coordY() * n.y + p.coordZ() * n.z;
			double r2 = p.coordX() * p.coordX() + p.coordY() * p.coordY() + p.coordZ() * p.coordZ() - along * along;
			double d = Math.sqrt(Math.max(0, r2)) - radius;
			if (residuals != null && i < residuals.length)
				residuals[i] = d;
			sum += d * d;
		}
		return sum / points.size();
	}
}
