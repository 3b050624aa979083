package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTaskTest {

	@Test
	void pointsInsideTheClipBoxAreWrittenAndCounted(@TempDir Path dir) throws Exception {
		Path xyz = Files.writeString(dir.resolve("scan.xyz"), "1 1 1\n2 3 4\n9 9 9\n-1 0 0\n");
		new AppHost();
		AppContext6 project = new AppContext6(dir);
		PointCloudImport cloud = new PointCloudImport(null, new Box2(project));
		cloud.model = Box2.from(new BoundingBox(new Point3d(0, 0, 0), new Point3d(5, 5, 5)), null);
		assertTrue(cloud.importFromPath(xyz, null, false));   // the loaded cache becomes the project's loader
		assertNotNull(project.getLoader());
		List<String> reports = new ArrayList<>();
		LoadListener listener = new LoadListener() {
			@Override
			public void report(String text) {
				reports.add(text);
			}
		};

		Path out = dir.resolve("clipped.pts");
		new ExportTask(cloud, new CellPanel(), project, out, FileFormat.PTS, listener).doInBackground();

		assertEquals(List.of("2", "1.0 1.0 1.0", "2.0 3.0 4.0"), Files.readAllLines(out));
		assertEquals(2L, cloud.getNumPoints());
		assertEquals(1, reports.size());
	}
}
