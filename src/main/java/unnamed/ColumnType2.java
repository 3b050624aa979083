package unnamed;

/**
 * The kinds of value a property column holds, which choose the editor it is shown with.
 */
public enum ColumnType2 {
	STRING,
	STRING_LOG,
	STRING_MULTILINE,
	BOOLEAN,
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
	BUTTON
}
