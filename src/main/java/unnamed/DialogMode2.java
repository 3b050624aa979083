package unnamed;

/**
 * What a file dialog asks for: one file to open, several files to open, or one file to save to.
 */
public enum DialogMode2 {
	OPEN_ONE,
	OPEN_MULTIPLE,
	SAVE_ONE
}
