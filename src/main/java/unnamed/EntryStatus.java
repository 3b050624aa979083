package unnamed;

/**
 * The state of an entry of the import folder against the session: not imported yet, changed since its
 * import, gone from the folder, unchanged since its import, or not readable.
 */
public enum EntryStatus {
	NEW,
	OUTDATED,
	DELETED,
	UP_TO_DATE,
	ERROR;

	public int getIndex() {
		return ordinal();
	}
}
