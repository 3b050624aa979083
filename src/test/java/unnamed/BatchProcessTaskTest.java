package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatchProcessTaskTest {

	@Test
	void seedsOnAScannedPipeGiveOneBondAndASeedBesideItNone(@TempDir Path dir) throws Exception {
		// a pipe of radius 0.1 round the z axis from z = 0 to 1: rings 5 mm apart, 120 points each
		StringBuilder xyz = new StringBuilder();
		for (int j = 0; j <= 200; j++)
			for (int k = 0; k < 120; k++) {
				double a = Math.toRadians(3 * k);
				xyz.append(0.1 * Math.cos(a)).append(' ').append(0.1 * Math.sin(a)).append(' ').append(0.005 * j).append('\n');
			}
		Path scan = Files.writeString(dir.resolve("pipe.xyz"), xyz);
		new AppHost();
		new AppContext3();
		AppContext6 project = new AppContext6(dir);
		PointCloudImport cloud = new PointCloudImport(null, new Box2(project));
		cloud.model = Box2.from(new BoundingBox(new Point3d(-1, -1, -1), new Point3d(2, 2, 2)), null);
		assertTrue(cloud.importFromPath(scan, null, false));

		// the folder chosen for the results
		ItemInfo pipes = project.getExporter().createBundle("pipes", (Bundle) null).getItem();
		project.getExporter().setCurrent(pipes, false);
		// the first seed lies on the wall, the third inside its bond and is skipped; the second lies beside the pipe
		List<Pair<Point32, AppContext6>> seeds = List.of(new Pair<>(new Point32(0.1, 0, 0.5), project),
				new Pair<>(new Point32(1.5, 1.5, 0.5), project), new Pair<>(new Point32(0, 0, 0.6), project));
		BatchProcessTask task = new BatchProcessTask(project, seeds, null, false, 0, true, true, false, true, new CellPanel());
		task.doInBackground();

		List<Body> found = new ArrayList<>();
		pipes.forEachItem(found::add);
		assertEquals(1, found.size());
		Bond bond = (Bond) found.get(0);
		assertEquals(0.1, bond.getRadius(false), 1e-3);
		// on the axis within 1 mm: the direction is fitted from the points round the seed
		assertEquals(0, bond.getEndpoint(0, false).x, 1e-3);
		assertEquals(0, bond.getEndpoint(1, false).y, 1e-3);
		assertTrue(bond.getLength(false) > 0.6);
		assertEquals(1, task.getExtras().size());
	}
}
