package unnamed;

/**
 * Property keys that every shape drawn through its vertices shows.
 */
public enum ShapeProperty implements Attribute2 {
	NUM_POINTS,
	AREA,
	COMPONENTS,
	VERTEX_TABLE;

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return this == VERTEX_TABLE ? ColumnType2.VERTEX_LIST : ColumnType2.STRING;
	}
}
