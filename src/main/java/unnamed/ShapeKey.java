package unnamed;

/**
 * Property keys of a shape's size and axes (DIR_X_Y: y component of the x axis).
 */
public enum ShapeKey implements Attribute2 {
	WIDTH,
	HEIGHT,
	DEPTH,
	DIR_X_X,
	DIR_X_Y,
	DIR_X_Z,
	DIR_Y_X,
	DIR_Y_Y,
	DIR_Y_Z,
	DIR_Z_X,
	DIR_Z_Y,
	DIR_Z_Z;

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return this == WIDTH || this == HEIGHT || this == DEPTH ? ColumnType2.LENGTH : ColumnType2.STRING;
	}
}
