package unnamed;

/**
 * Property keys of an imported point cloud: the file it came from, its point count,
 * whether it hides the source points and is preferred to them, and its commands.
 */
public enum PointProperty implements Attribute2 {
	IMPORTED_FILE(ColumnType2.PATH),
	NUM_POINTS(ColumnType2.STRING),
	HIDE_SOURCE_POINTS(ColumnType2.BOOLEAN),
	PREFER_IMPORTED(ColumnType2.BOOLEAN),
	IMPORT(ColumnType2.BUTTON),
	EXTRACT(ColumnType2.BUTTON),
	CLEAR(ColumnType2.BUTTON);

	private final ColumnType2 type;

	PointProperty(ColumnType2 type) {
		this.type = type;
	}

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return type;
	}
}
