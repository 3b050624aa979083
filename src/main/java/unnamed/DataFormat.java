package unnamed;

/**
 * The formats the program reads and writes models in.
 */
public enum DataFormat {
	MSZ,
	MSZ2,
	VSZ;

	/** Whether the extension (with its dot, any case) is this format's. */
	public boolean matches(String extension) {
		return ("." + name()).equalsIgnoreCase(extension);
	}
}
