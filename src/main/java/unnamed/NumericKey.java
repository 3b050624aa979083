package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name of an attribute that holds a number; one instance per name.
 */
public class NumericKey {

	private static final Map<String, NumericKey> keys = new ConcurrentHashMap<>();

	private final String name;

	private NumericKey(String name) {
		this.name = name;
	}

	/** @return the key of the name */
	public static NumericKey find(String name) {
		return keys.computeIfAbsent(name, NumericKey::new);
	}

	public String getName() {
		return name;
	}
}
