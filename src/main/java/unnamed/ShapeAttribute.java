package unnamed;

/**
 * Property keys of round shapes: the area they cover and their radius.
 */
public enum ShapeAttribute implements Attribute2 {
	AREA,
	RADIUS;

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return this == RADIUS ? ColumnType2.LENGTH : ColumnType2.STRING;
	}
}
