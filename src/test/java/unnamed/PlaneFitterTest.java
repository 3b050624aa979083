package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;

import java.util.List;

import javafx.util.Pair;

import org.junit.jupiter.api.Test;

class PlaneFitterTest {

	/** Six points in order on the plane z = x: centre (1, 0.5, 1), widest along (1, 0, 1)/sqrt 2, from the first to the last. */
	private static final List<Point32> TILTED = List.of(new Point32(0, 0, 0), new Point32(1, 0, 1),
			new Point32(0, 1, 0), new Point32(1, 1, 1), new Point32(2, 0, 2), new Point32(2, 1, 2));

	@Test
	void theNormalRunsAlongTheOrderedPoints() {
		Coordinates plane = PlaneFitter.fitPlane(TILTED);
		var origin = plane.getOrigin();
		assertEquals(1, origin.x, 1e-6);
		assertEquals(0.5, origin.y, 1e-6);
		assertEquals(1, origin.z, 1e-6);
		var normal = plane.getZAxis();
		assertEquals(Math.sqrt(0.5), normal.x, 1e-6);
		assertEquals(0, normal.y, 1e-6);
		assertEquals(normal.x, normal.z, 1e-6);
	}

	/** The ends along the normal: the centre moved back and forth by sqrt 2 (the first and last points' depths). */
	@Test
	void extentRunsFromTheFirstToTheLastPoint() {
		Pair<Point32, Point32> ends = PlaneFitter.computeExtent(TILTED);
		assertEquals(0, ends.getKey().distance(new Point32(0, 0.5, 0)), 1e-6);
		assertEquals(0, ends.getValue().distance(new Point32(2, 0.5, 2)), 1e-6);
	}

	@Test
	void tooFewPointsGiveNoPlane() {
		assertEquals(null, PlaneFitter.fitPlane(List.of(new Point32(1, 2, 3))));
	}
}
