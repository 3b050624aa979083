package unnamed;

/**
 * The state of an entry of the import folder against the session: not imported yet, changed since its
 * import, or gone from the folder.
 */
public enum EntryStatus {
	NEW,
	OUTDATED,
	DELETED;

	public int getIndex() {
		return ordinal();
	}
}
