package unnamed;

/**
 * Property keys a sphere adds: its surface area and its volume.
 */
public enum SphereAttribute implements Attribute2 {
	AREA,
	VOLUME;

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return ColumnType2.STRING;
	}
}
