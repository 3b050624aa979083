package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account records (scans, frame folders) are kept in, by their key.
 */
public class Account {

	private final Map<String, DataRecord2> records = new LinkedHashMap<>();

	/** print the changes made in tables over this account */
	boolean debug;

	/** @return the record kept under the key, or null */
	public DataRecord2 findRecord(String key) {
		return records.get(key);
	}
}
