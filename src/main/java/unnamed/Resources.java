package unnamed;

/**
 * The columns of a body's element table (edit dialog), in table order.
 */
public enum Resources {
	activeColumn,
	publicColumn,
	idColumn,
	nameColumn,
	XColumn,
	YColumn,
	ZColumn,
	inDataSysColumn,
	commentColumn,
	editModeColumn;

	public int getIndex() {
		return ordinal();
	}

	/** Switch flags of the element table; none are set. */
	public static String[] getFlags() {
		return null;
	}
}
