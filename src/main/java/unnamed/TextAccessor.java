package unnamed;

/**
 * Reads and sets the text of an editor's field.
 */
interface TextAccessor {

	String get();

	void accept(String text);
}
