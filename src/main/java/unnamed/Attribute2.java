package unnamed;

/**
 * A property key of a scene object or dialog: named, labelled and typed by the column that shows it.
 * The keys are enum constants (CenterKey, ShapeKey, ...).
 */
public interface Attribute2 {

	/** The key that stands for all the settings at once. */
	Attribute2 ALL_CONFIG = Special.ALL_CONFIG;

	/** The keys that belong to no object. */
	enum Special implements Attribute2 {
		ALL_CONFIG,
		/** The key of an empty row. */
		EMPTY,
		/** The category of items that name none. */
		DEFAULT_CATEGORY;

		@Override
		public String getLabel() {
			return name();
		}

		@Override
		public ColumnType2 getType() {
			return ColumnType2.STRING;
		}
	}

	String name();

	String getLabel();

	ColumnType2 getType();

	/** @return this key as the given kind of key, or null when it is of another kind */
	default <T> T find(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}
}
