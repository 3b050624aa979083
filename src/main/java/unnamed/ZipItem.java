package unnamed;

import java.nio.file.Path;
import java.util.zip.ZipEntry;

/**
 * A file of an archive's folder: its entry and its path below the folder.
 */
public class ZipItem {
	public final ZipEntry entry;
	public final Path path;

	public ZipItem(ZipEntry entry, Path path) {
		this.entry = entry;
		this.path = path;
	}
}
