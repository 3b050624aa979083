package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;

/**
 * Reads and remembers the state of scene files: where their XML starts and how long it is.
 */
public class FileStateStore {

	private static final Map<File, FileState> states = new ConcurrentHashMap<>();

	/** The state written last for the file while its size is unchanged, else the state read from it. */
	public static FileState read(File file) throws IOException {
		FileState known = states.get(file.getAbsoluteFile());
		if (known != null && known.fileSize == file.length()) {
			return known;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		int start = 0;
		while (start < data.length && data[start] != '<') {
			start++;
		}
		FileState state = new FileState();
		state.header = Arrays.copyOf(data, start);
		state.contentLength = data.length - start;
		state.fileSize = data.length;
		return state;
	}

	/** The file's XML, after its header. */
	public static InputStream open(File file, FileState state) throws IOException {
		InputStream in = new FileInputStream(file);
		in.skipNBytes(state.header.length);
		return in;
	}

	public static Document parse(InputStream in) throws IOException {
		try (in) {
			return XmlUtils.parseDocument(in);
		}
	}

	public static void write(File file, FileState state) {
		states.put(file.getAbsoluteFile(), state);
	}
}
