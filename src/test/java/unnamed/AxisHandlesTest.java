package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;
import geometry.Vector3;

import org.junit.jupiter.api.Test;

class AxisHandlesTest {

	@Test
	void dragAcrossTheZRingTurnsByTheAngleBetweenGrabAndPointer() {
		// grabbed at (1, 0, 0) on the ring about z; the pointer ray now comes down through (0, 1, 0)
		AngleMarker state = AxisHandles.computeRotationState(new Coordinates(), new Point32(1, 0, 0),
				new Point32(0, 1, 5), new Vector3(0, 0, -1), 0.0);

		assertEquals(Math.PI / 2, state.angle, 1e-9);
		assertEquals(1.0, state.vertex.x, 1e-9);
		assertEquals(1.0, state.rayPoint.y, 1e-9);
	}

	@Test
	void snapAngleRoundsTheTurn() {
		// the pointer ray at 40 degrees from the grab point, snapped to steps of 30 degrees
		double a = Math.toRadians(40);
		AngleMarker state = AxisHandles.computeRotationState(new Coordinates(), new Point32(1, 0, 0),
				new Point32(Math.cos(a), Math.sin(a), 5), new Vector3(0, 0, -1), Math.toRadians(30));

		assertEquals(Math.toRadians(30), state.angle, 1e-9);
	}
}
