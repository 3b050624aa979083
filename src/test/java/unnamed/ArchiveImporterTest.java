package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveImporterTest {

	@TempDir
	File dir;

	private static void record(DataOutputStream out, Object... keysAndValues) throws IOException {
		out.writeInt(keysAndValues.length / 2);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			out.writeUTF((String) keysAndValues[i]);
			Object value = keysAndValues[i + 1];
			if (value instanceof Integer) {
				out.writeByte('I');
				out.writeInt((Integer) value);
			} else {
				out.writeByte('S');
				out.writeUTF((String) value);
			}
		}
	}

	private File archive(String tag) throws IOException {
		File file = new File(dir, "survey.msz");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeUTF(tag);
			out.writeInt(2);
			out.writeUTF("title");
			out.writeUTF("Survey A");
			out.writeUTF("source");
			out.writeUTF("test");
			out.writeInt(2);                                  // groups: Walls, Doors below Walls
			record(out, "offset", 1, "name", "Walls");
			record(out, "offset", 2, "name", "Doors", "parent", 1);
			out.writeBoolean(true);
			out.writeInt(3);                                  // bodies: two walls, one door
			record(out, "id", 10, "group", 1, "name", "north");
			record(out, "id", 11, "group", 1, "name", "south");
			record(out, "id", 20, "group", 2, "name", "front");
		}
		return file;
	}

	private static ArchiveImporter importer() {
		Bundle target = new Bundle(null);
		target.setItem(new ItemInfo(null));
		LoaderOptions options = new LoaderOptions();
		options.bundle = target;
		ArchiveImporter importer = new ArchiveImporter(null, null, "Survey A", null);
		importer.setOptions(options);
		return importer;
	}

	@Test
	void readsGroupsAndBodiesIntoAnItemTree() throws Exception {
		ArchiveImporter importer = importer();
		importer.loadBytes(archive("MSZ"));
		ItemInfo root = importer.getResult().get("root", ItemInfo.class);
		assertEquals("Survey A", root.getName());
		ItemInfo walls = root.getChild(0);
		assertEquals("Walls", walls.getName());
		assertEquals(2, walls.getLeafChildren().size());
		assertEquals("Doors", walls.getChild(0).getName());
		assertEquals("front", walls.getChild(0).getLeafChildren().get(0).getName());
		assertEquals(3, importer.getAttemptCount());
		assertEquals(0, importer.getFailureCount());
	}

	@Test
	void itemsWrittenWholeReadBackTheSame() throws Exception {
		ArchiveImporter first = importer();
		first.loadBytes(archive("MSZ"));
		File copy = new File(dir, "copy.msz");
		EntryParser.write(first.getResult().get("root", ItemInfo.class), copy);

		ArchiveImporter second = importer();
		second.loadBytes(copy);
		ItemInfo root = second.getResult().get("root", ItemInfo.class);
		assertEquals("Survey A", root.getName());
		assertEquals("Walls", root.getChild(0).getName());
		assertEquals("south", root.getChild(0).getLeafChildren().get(1).getName());
		assertEquals("Doors", root.getChild(0).getChild(0).getName());
		assertEquals(3, second.getAttemptCount());
	}

	@Test
	void refusesAnotherFormat() throws Exception {
		ArchiveImporter importer = importer();
		importer.loadBytes(archive("ZIP"));
		assertNull(importer.getResult().get("root"));
	}
}
