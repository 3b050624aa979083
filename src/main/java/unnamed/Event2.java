package unnamed;

/**
 * A change sent by a table editor to the object it edits: what happened (Key) and its value,
 * the whole list for FULL_LIST, the row number for SELECT_INDEX.
 */
public class Event2 {

	private final Key key;
	private final Object value;

	public Event2(Key key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Key getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	/** The row of a SELECT_INDEX event. */
	public int getIndex() {
		return value instanceof Integer ? (Integer) value : -1;
	}
}
