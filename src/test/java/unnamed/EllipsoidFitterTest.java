package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;

import java.util.List;

import org.junit.jupiter.api.Test;

class EllipsoidFitterTest {

	/** A run of points along (3, 4, 0)/5: the longest axis is that direction, the centre the mean (3, 4, 1). */
	@Test
	void longestAxisFollowsCollinearPoints() {
		List<Point32> run = List.of(new Point32(0, 0, 1), new Point32(3, 4, 1), new Point32(6, 8, 1));
		Match fit = EllipsoidFitter.fitEllipsoid(run, null);
		assertEquals(0, fit.center.distance(new Point32(3, 4, 1)), 1e-6);
		Counter axis = fit.axes[fit.maxIndex];
		assertEquals(1, Math.abs(axis.x * 0.6 + axis.y * 0.8), 1e-6);
		// variance along the run: (25 + 0 + 25) / 3
		assertEquals(50.0 / 3, fit.eigenvalues[fit.maxIndex], 1e-6);
		assertEquals(0, fit.bounds.getMin().distance(new Point32(0, 0, 1)), 1e-6);
		assertEquals(0, fit.bounds.getMax().distance(new Point32(6, 8, 1)), 1e-6);
	}

	/** Four points on the unit circle in z = 0: the axis is z, each lies 1 from it, weight 0 leaves a point out. */
	@Test
	void meanSquaredResidualAroundNormalAxis() {
		List<Point32> ring = List.of(new Point32(1, 0, 0), new Point32(-1, 0, 0), new Point32(0, 1, 0),
				new Point32(0, -1, 0), new Point32(5, 5, 0));
		double[] residuals = new double[5], axis = new double[3], avg = new double[3];
		double msr = EllipsoidFitter.meanSquaredResidual(ring, new short[] {1, 1, 1, 1, 0}, residuals, axis, avg);
		assertEquals(1, msr, 1e-9);
		assertEquals(1, Math.abs(axis[2]), 1e-9);
		assertEquals(0, residuals[4], 0);
	}
}
