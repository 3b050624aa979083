package unnamed;

/**
 * The columns of the item picker's table of (item, element) pairs.
 */
public enum Columns {
  activeColumn,
  inDataSysColumn,
  itemNameColumn,
  nameColumn,
  commentColumn;

  public int getIndex() {
    return ordinal();
  }
}
