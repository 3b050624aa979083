package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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

	/** A sphere written as text lines, or in binary form, and read back has its centre and radius again. */
	@Test
	void sphereIsSavedAndLoadedInTextAndBinaryForm() {
		SphereItem sphere = new SphereItem(null, null);
		sphere.moveTo(new Point32(1, -2, 0.5));
		sphere.setRadius(1.5, false);
		List<String> lines = sphere.describeState();
		assertEquals(List.of("reference=", "radius=1.5", "center=1.0 -2.0 0.5"), lines);

		SphereItem loaded = new SphereItem(null, null);
		loaded.parseState(lines, null);
		assertEquals(1.5, loaded.getSizeZ(false), 1e-6);
		assertEquals(new Point32(1, -2, 0.5), new Point32(loaded.getCenter()));

		// in binary form: the radius, then the centre
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		sphere.writeState(new DataSink().setStream(new DataOutputStream(bytes)));
		SphereItem fromBinary = new SphereItem(null, null);
		assertTrue(fromBinary.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
		assertEquals(1.5, fromBinary.getSizeZ(false), 1e-6);
		assertEquals(new Point32(1, -2, 0.5), new Point32(fromBinary.getCenter()));
	}
}
