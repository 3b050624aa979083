package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account records (scans, frame folders) are kept in, by their key.
 */
public class Account {

	private final Map<String, DataRecord2> records = new LinkedHashMap<>();

	/** @return the record kept under the key, or null */
	public DataRecord2 findRecord(String key) {
		return records.get(key);
	}
}
