package unnamed;

/**
 * The columns of the import review's entry table, in table order.
 */
public enum ColumnId {
	selectionColumn,
	stateColumn,
	idColumn,
	nameColumn,
	fileNameColumn,
	originColumn,
	dateColumn,
	caseColumn,
	chargeColumn,
	projectNameColumn,
	projectIdColumn,
	originUserColumn,
	importedIdColumn,
	filteredColumn,
	ignoredColumn;

	public int getIndex() {
		return ordinal();
	}
}
