package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MeshBuilderTest {

	@TempDir
	Path dir;

	/** The point cache of the wall of a tube of diameter 0.2 round the x axis from x = 0 to 2: rings every 0.02. */
	static Path tube(Path dir) throws Exception {
		StringBuilder xyz = new StringBuilder();
		for (int j = 0; j <= 100; j++)
			for (int k = 0; k < 24; k++) {
				double a = Math.toRadians(15 * k);
				xyz.append(j * 0.02f).append(' ').append((float) (0.1 * Math.cos(a))).append(' ').append((float) (0.1 * Math.sin(a))).append('\n');
			}
		return MainMenuSupport.cache(dir, "tube", xyz);
	}

	@Test
	void meshFollowsATubeFromItsMiddle() throws Exception {
		SelectionHighlight layer = new SelectionHighlight(Model.load(tube(dir)), null, true, "tube");

		// started a little off the axis direction: the fitted slices turn it back onto the axis
		Vector3 normal = new Vector3(1, 0.1, 0);
		normal.normalize();
		Measure mesh = MeshBuilder.createMesh(new Point32(1, 0, 0), normal, 0.2, layer, 5, dir, "tube",
				new HashMap<>(), false, null);

		assertNotNull(mesh);
		assertTrue(mesh.getPointCount() >= 3);
		for (int i = 0; i < mesh.getPointCount(); i++) {
			Point32 p = new Point32(mesh.getPointAt(i, false));
			// every centre of the mesh lies on the tube's axis
			assertEquals(0, p.y, 1e-3);
			assertEquals(0, p.z, 1e-3);
		}
	}
}
