package unnamed;

import java.io.File;
import java.util.List;

/**
 * The formats the program reads and writes models in.
 */
public enum DataFormat implements FileProcessor {
	MSZ,
	MSZ2,
	VSZ,
	CSV,
	OBJ,
	RVM;

	/** Whether the extension (with its dot, any case) is this format's. */
	public boolean matches(String extension) {
		return ("." + name()).equalsIgnoreCase(extension);
	}

	/** Whether the file's extension is this format's. */
	public boolean matches(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && matches(name.substring(dot));
	}

	/** Whether the file's extension is one of these formats'. */
	public static boolean isSupported(File file) {
		for (DataFormat format : values()) {
			if (format.matches(file)) {
				return true;
			}
		}
		return false;
	}

	/** Adds this format's file extension (without dot) and, when asked, its description. */
	public void collectExtensions(boolean withDescriptions, List<String> extensions, List<Object> descriptions) {
		extensions.add(name().toLowerCase());
		if (withDescriptions) {
			descriptions.add(name());
		}
	}
}
