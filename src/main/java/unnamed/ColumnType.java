package unnamed;

/** Type of the column a {@link QueryExecutor#select} compares with its value. */
public enum ColumnType {
    INT
}
