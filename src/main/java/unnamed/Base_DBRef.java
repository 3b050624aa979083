package unnamed;

/**
 * A reference to a stored record: its key and its name.
 */
public class Base_DBRef {
	private final String key;
	private final String name;

	public Base_DBRef(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public boolean matches(String key) {
		return this.key.equals(key);
	}
}
