package unnamed;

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

	/** Adds this format's file extension (without dot) and, when asked, its description. */
	public void collectExtensions(boolean withDescriptions, List<String> extensions, List<Object> descriptions) {
		extensions.add(name().toLowerCase());
		if (withDescriptions) {
			descriptions.add(name());
		}
	}
}
