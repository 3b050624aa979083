package unnamed;

/**
 * The kinds of value a property column holds, which choose the editor it is shown with.
 */
public enum ColumnType2 {
	STRING,
	STRING_LOG,
	STRING_MULTILINE,
	BOOLEAN,
	INTEGER,
	SCALE,
	ENUMERATION,
	LENGTH,
	ANGLE,
	POSITION3,
	DIRECTION3,
	DIRECTION3_INVARIANT,
	VERTEX_LIST,
	PATH,
	FOLDER_PATH,
	HYPERPATH,
	MOUSE_BUTTON,
	BUTTON,
	COLOR;

	/** @return one row for each attribute of the source: its label and its value */
	public static Item2[] createPanels(final Attribute2[] attributes, final ColumnFactory source) {
		final Item2[] rows = new Item2[attributes.length];
		for (int i = 0; i < attributes.length; i++) {
			rows[i] = new ActionItem(attributes[i].getLabel(), attributes[i], source, null);
		}
		return rows;
	}
}
