package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class WorkspaceBackupTest {

	@Test
	void backupIsImportedBack() throws Exception {
		Workspace saved = new Workspace("survey", "1", null);
		Geometry3 station = new Geometry3("Station A");
		station.addPoint(0, new geometry.Body(1, 2, 3), 45f, "x", 12, "corner");
		station.addPoint(1, new geometry.Body(4, 5, 6), 0f, "z", 7, "");
		saved.addProject(station);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		saved.export(new StreamWriter(out), ";", "\n", null, false, null, null);

		Workspace loaded = new Workspace("survey", "1", null);
		boolean read = loaded.load(new SessionReader(new ByteArrayInputStream(out.toByteArray())), null);

		assertEquals(true, read);
		Geometry3 group = loaded.getProjects().get(0);
		assertEquals("Station A", group.getName());
		assertEquals(2, group.getPoints().size());
		MeasurePoint first = group.getPoints().get(0);
		assertEquals(2.0, first.getPosition().y, 1e-6);
		assertEquals(45.0, first.getPitch(), 1e-6);
		assertEquals("x", first.getOrientation());
		assertEquals("corner", first.getNotes());
		assertEquals(7, group.getPoints().get(1).getDuration());
	}
}
