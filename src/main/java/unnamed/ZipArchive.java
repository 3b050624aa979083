package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * A zip file opened as a file system: its entries are paths below its root.
 */
public class ZipArchive {

	/** How the archive is opened: mounted at once */
	public enum MountMode {
		AUTO_MOUNT
	}

	/** Which entries are listed */
	public enum EntryType {
		FILES
	}

	private final FileSystem fileSystem;

	public ZipArchive(Path file, MountMode mode) throws IOException {
		fileSystem = FileSystems.newFileSystem(file);
	}

	/** @return the root of the archive */
	public Path getPath() {
		return fileSystem.getPath("/");
	}

	/** @return the files of the archive, below its root */
	public Stream<Path> entries(EntryType type) throws IOException {
		return Files.walk(getPath()).filter(Files::isRegularFile);
	}

	public InputStream openStream(Path path) throws IOException {
		return Files.newInputStream(path);
	}
}
