package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SurfaceCutTaskTest {

	@Test
	void bothEndsOfAPipeBondGetAMeshAlongTheTube(@TempDir Path dir) throws Exception {
		Path cache = MeshBuilderTest.tube(dir);   // the wall of a tube of diameter 0.2 round the x axis from x = 0 to 2
		AppContext6 project = new AppContext6(dir);
		ItemInfo geometry = new ItemInfo(null);
		// nothing to cut: no bundle is made
		new SurfaceCutTask(new CellPanel(), Model.load(cache), project, geometry).doInBackground();
		assertEquals(0, project.getExporter().getRoot().getChildCount());

		Bond pipe = new Bond(null, project);
		pipe.setEndpoints(new Point32(0.8, 0, 0), new Point32(1.2, 0, 0), 0.2);
		pipe.setName("pipe", false);
		geometry.add(pipe);
		new SurfaceCutTask(new CellPanel(), Model.load(cache), project, geometry).doInBackground();

		assertTrue(Files.isDirectory(dir.resolve("cuts")));
		ItemInfo meshes = project.getExporter().getRoot().getChild(0);
		assertEquals("meshes", meshes.getName());
		List<String> names = new ArrayList<>();
		meshes.forEachItem(mesh -> {
			names.add(mesh.getName());
			Measure m = (Measure) mesh;
			assertTrue(m.getPointCount() >= 2);
			for (int i = 0; i < m.getPointCount(); i++) {
				// every centre lies on the tube's axis
				Point32 p = new Point32(m.getPointAt(i, false));
				assertEquals(0, p.y, 1e-3);
				assertEquals(0, p.z, 1e-3);
			}
		});
		assertEquals(List.of("pipe_end1", "pipe_end2"), names);
	}
}
