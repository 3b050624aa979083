package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageLoaderTest {

	@Test
	void pageArchiveIsLoaded(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("pages.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file.toFile()))) {
			DataOutputStream out = new DataOutputStream(zip);
			zip.putNextEntry(new ZipEntry("index.dat"));
			out.writeInt(0);
			out.flush();
			zip.putNextEntry(new ZipEntry("object7"));
			out.writeInt(1);
			out.writeUTF("name");
			out.writeByte('S');
			out.writeUTF("Wall");
			out.flush();
			zip.putNextEntry(new ZipEntry("notes.txt"));
		}
		Bundle root = Bundle.create(null, null, null, "root", null, null, null, false, false);

		ItemInfo page = new PageLoader(new FileEntry2(file.toFile(), root, null, null, null, false, false)).load();

		assertSame(root.getItem(), page.getParent());
		Body body = root.getItem().getLeafChildren().get(0);
		assertEquals(7, body.getId());
		assertEquals("Wall", body.getName());
	}
}
