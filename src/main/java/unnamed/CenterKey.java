package unnamed;

/**
 * Property keys of an object's centre and placement.
 */
public enum CenterKey implements Attribute2 {
	CENTER,
	CENTER_X,
	CENTER_Y,
	CENTER_Z,
	MATRIX;

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return this == CENTER_X || this == CENTER_Y || this == CENTER_Z ? ColumnType2.LENGTH : ColumnType2.STRING;
	}
}
