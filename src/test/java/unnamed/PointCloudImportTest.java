package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointCloudImportTest {

	@Test
	void importedPointsAreCachedAndTheCloudIsSavedAndLoadedAgain(@TempDir Path dir) throws Exception {
		// a PTS file (count first) with a line that holds no point and a point outside the clip box
		Path scan = Files.writeString(dir.resolve("site.pts"), "4\n1 1 1 0 255 0 0\n2 3 4 0 0 0 0\nx y z\n9 9 9 0 0 0 0\n");
		Path notes = Files.writeString(dir.resolve("notes.txt"), "1 2 3\n");
		new AppHost();
		AppContext6 project = new AppContext6(dir);
		PointCloudImport cloud = new PointCloudImport(null, new Box2(project));
		cloud.model = Box2.from(new BoundingBox(new Point3d(0, 0, 0), new Point3d(5, 5, 5)), null);

		assertFalse(cloud.importFromPath(notes, null, false));       // no point-cloud format
		assertTrue(cloud.importFromPath(scan, null, false));
		assertEquals(2L, cloud.getNumPoints());
		assertEquals(scan.toString(), cloud.getProperty(PointProperty.IMPORTED_FILE));
		assertFalse(cloud.setProperty(PointProperty.NUM_POINTS, 5L, false));   // read only

		// text form: the cache is found again and loads in the background
		List<String> lines = cloud.describeProperties();
		PointCloudImport fromText = new PointCloudImport(null, new Box2(project));
		fromText.loadFromLines(lines, null);
		for (int i = 0; i < 50 && fromText.getNumPoints() == 0; i++)
			Thread.sleep(100);
		assertEquals(2L, fromText.getNumPoints());

		// binary form
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		cloud.writeData(new DataSink().setStream(new DataOutputStream(bytes)));
		PointCloudImport fromBinary = new PointCloudImport(null, new Box2(project));
		assertTrue(fromBinary.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
		assertEquals(scan.toString(), fromBinary.getProperty(PointProperty.IMPORTED_FILE));
	}
}
