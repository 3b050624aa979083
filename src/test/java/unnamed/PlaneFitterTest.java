package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;

import java.util.List;

import javafx.util.Pair;

import org.junit.jupiter.api.Test;

class PlaneFitterTest {

	/** Six points on the plane z = x: centre (1, 0.5, 1), normal (1, 0, -1)/sqrt 2 up to its sign. */
	private static final List<Point32> TILTED = List.of(new Point32(0, 0, 0), new Point32(1, 0, 1),
			new Point32(0, 1, 0), new Point32(1, 1, 1), new Point32(2, 0, 2), new Point32(2, 1, 2));

	@Test
	void fitsTiltedPlane() {
		Coordinates plane = PlaneFitter.fitPlane(TILTED);
		var origin = plane.getOrigin();
		assertEquals(1, origin.x, 1e-6);
		assertEquals(0.5, origin.y, 1e-6);
		assertEquals(1, origin.z, 1e-6);
		var normal = plane.getZAxis();
		assertEquals(Math.sqrt(0.5), Math.abs(normal.x), 1e-6);
		assertEquals(0, normal.y, 1e-6);
		assertEquals(-normal.x, normal.z, 1e-6);
	}

	/** Points lying in the plane have no extent along its normal: both ends are the centre. */
	@Test
	void extentOfFlatPointsIsTheCentre() {
		Pair<Point32, Point32> ends = PlaneFitter.computeExtent(TILTED);
		assertEquals(0, ends.getKey().distance(new Point32(1, 0.5, 1)), 1e-6);
		assertEquals(0, ends.getValue().distance(new Point32(1, 0.5, 1)), 1e-6);
	}

	@Test
	void tooFewPointsGiveNoPlane() {
		assertEquals(null, PlaneFitter.fitPlane(List.of(new Point32(1, 2, 3))));
	}
}
