package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelBuildTaskTest {

	@Test
	void theStepsAlongAPipeGiveOneFaceBondOnItsAxis(@TempDir Path dir) throws Exception {
		// the wall of a pipe of diameter 0.2 round the z axis from z = 0 to 1: rings every 0.01
		StringBuilder xyz = new StringBuilder();
		for (int j = 0; j <= 100; j++)
			for (int k = 0; k < 24; k++) {
				double a = Math.toRadians(15 * k);
				xyz.append((float) (0.1 * Math.cos(a))).append(' ').append((float) (0.1 * Math.sin(a))).append(' ').append(j * 0.01f).append('\n');
			}
		Path cache = MainMenuSupport.cache(dir, "pipe", xyz);
		AppContext6 project = new AppContext6(dir);
		Vector3 x = new Vector3(1, 0, 0), y = new Vector3(0, 1, 0), z = new Vector3(0, 0, 1);
		// cell A steps along the pipe, cells B and C take no steps
		ModelBuildTask task = new ModelBuildTask(new CellPanel(), Model.load(cache), 0.01, 0.01, false,
				new BoundingBox(new Point3d(-1, -1, -1), new Point3d(1, 1, 2)), 4, 0, 0, project,
				new String[] {"A", "B", "C"}, new ItemInfo(null), new Color[] {Color.RED, Color.GREEN, Color.BLUE},
				new Vector3[] {z, x, y}, new int[] {4, 0, 0},
				new Point32[] {new Point32(0, 0, 0.2), new Point32(), new Point32()}, 0.2,
				new Vector3[] {x, y, z}, new Vector3[] {y, z, x},
				new Vector3[] {new Vector3(0.5, 0.5, 0.1), new Vector3(0.5, 0.5, 0.1), new Vector3(0.5, 0.5, 0.1)},
				dir, 0.05, 0.2, 0.05, false);
		task.doInBackground();

		ItemInfo modelA = project.getExporter().getRoot().getChild(0);
		assertEquals("model A", modelA.getName());
		List<Body> faces = new ArrayList<>();
		for (int i = 0; i < modelA.getChildCount(); i++)
			if ("selection".equals(modelA.getChild(i).getName()))
				modelA.getChild(i).forEachItem(faces::add);
		assertEquals(1, faces.size());
		Bond face = (Bond) faces.get(0);
		assertEquals("A1", face.getName());
		assertEquals(0.1, face.getRadius(false), 1e-3);
		for (int end = 0; end < 2; end++) {
			Point32 p = face.getEndpoint(end, false);
			assertEquals(0, p.x, 1e-3);
			assertEquals(0, p.y, 1e-3);
		}
		// cell A steps 0.2 apart from z = 0.2 to 0.8; its face joins the sections of two or more of them (which ones
		// depends on the order ClusterMap.disjointGroups meets its candidates in, a hash order): it ends at two of the steps
		for (int end = 0; end < 2; end++) {
			double depth = face.getEndpoint(end, false).z;
			assertEquals(0, Math.IEEEremainder(depth, 0.2), 1e-3);
			assertTrue(depth > 0.2 - 1e-3 && depth < 0.8 + 1e-3);
		}
		assertTrue(face.getLength(false) > 0.2 - 1e-3);
	}
}
