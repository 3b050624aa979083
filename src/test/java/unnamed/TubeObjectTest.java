package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TubeObjectTest {

	/** A tube end 5 cm below a level patch of points at z = 0.5 is turned to face up and moved onto the patch. */
	@Test
	void alignsEndToSurface(@TempDir Path dir) throws Exception {
		Model points = Model.load(MainMenuSupport.cache(dir, "points", "0 0 0.5\n0.05 0 0.5\n0 0.05 0.5\n-0.05 0 0.5\n0 -0.05 0.5\n0.03 0.03 0.5\n"));
		AppContext6 frame = new AppContext6(dir) {
			@Override
			public Model getModel() {
				return points;
			}
		};
		TubeObject tube = new TubeObject(null, frame);
		tube.targetCoordinates = new Coordinates().withOriginAndNormal(new Point32(0, 0, 0.45), new Vector3(1, 0, 0));

		assertTrue(tube.alignToSurface());
		Point32 end = tube.targetCoordinates.getPosition();
		assertEquals(0.5, end.z, 1e-6);
		assertEquals(1.0, tube.targetCoordinates.getAxisZ().z, 1e-6);
	}
}
