package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SphereItemTest {

	/** The solver of a sphere of radius 2 about (1, 2, 3) fits the points on it and leaves out one far off. */
	@Test
	void solverFitsPointsAboutSphere() {
		SphereItem sphere = new SphereItem(null, null);
		sphere.moveTo(new Point32(1, 2, 3));
		sphere.setRadius(2, false);
		List<Point32> points = new ArrayList<>();
		int[][] dirs = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };
		for (int[] d : dirs) {
			points.add(new Point32(1 + 2 * d[0], 2 + 2 * d[1], 3 + 2 * d[2]));
		}
		points.add(new Point32(50, 50, 50));
		AbstractSolver solver = sphere.createSolver(null, null, false, 0);
		solver.solve(points, null, null);
		assertArrayEquals(new double[] { 1, 2, 3, 2 }, solver.getSolution(), 1e-9);
		assertEquals(0, solver.getError(), 1e-12);
	}
}
