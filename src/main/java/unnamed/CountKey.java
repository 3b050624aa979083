package unnamed;

/**
 * Property keys of a collection of items: how many items were selected and how many they take in.
 */
public enum CountKey implements Attribute2 {
	COUNTSELECTED,
	COUNTIMPACTED;

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return ColumnType2.STRING;
	}
}
