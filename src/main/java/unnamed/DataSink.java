package unnamed;

import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.Map;

/**
 * Where a scene object writes its binary data: the stream, and what the writer
 * was asked for (base name of the files, target path, options, a flag).
 */
public class DataSink {

	private DataOutputStream stream;
	private String baseName;
	private boolean flag;
	private Path path;
	private Map options;

	public DataSink setStream(DataOutputStream stream) {
		this.stream = stream;
		return this;
	}

	public DataSink setBaseName(String baseName) {
		this.baseName = baseName;
		return this;
	}

	public DataSink setFlag(boolean flag) {
		this.flag = flag;
		return this;
	}

	public DataSink setPath(Path path) {
		this.path = path;
		return this;
	}

	public DataSink setOptions(Map options) {
		this.options = options;
		return this;
	}

	public DataOutputStream getStream() {
		return stream;
	}

	public String getBaseName() {
		return baseName;
	}

	public boolean getFlags() {
		return flag;
	}

	public Path getPath() {
		return path;
	}

	public Map getOptions() {
		return options;
	}
}
