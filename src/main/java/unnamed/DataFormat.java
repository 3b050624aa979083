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
	CSV;

	/** Whether the extension (with its dot, any case) is this format's. */
	public boolean matches(String extension) {
		return ("." + name()).equalsIgnoreCase(extension);
	}

	/** Whether the file's extension is one of these formats'. */
	public static boolean isSupported(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		for (DataFormat format : values()) {
			if (dot >= 0 && format.matches(name.substring(dot))) {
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
