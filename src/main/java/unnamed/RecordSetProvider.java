package unnamed;

/**
 * Something that lists itself as a record set (a tree of rows), for the tables and the text export.
 */
public interface RecordSetProvider {

	/**
	 * @param transpose whether the rows are turned into columns
	 */
	Mesh toRecordSet(boolean transpose);
}
