package unnamed;

/** The point-cloud file formats an import reads: XYZ and PTS text, E57 scans. */
public enum FileFormat {
	XYZ("xyz"),
	PTS("pts"),
	E57("e57");

	private final String extension;

	FileFormat(String extension) {
		this.extension = extension;
	}

	/** @return the file type of the format, for the names of its files */
	public DirectoryFolder getExtension() {
		return new DirectoryFolder(extension);
	}
}
