package unnamed;

/**
 * Event of a sequence or its tree: the properties it carries (the source, the changed value).
 */
public class SequenceEvent {

	private final PropertyMap properties = new PropertyMap();

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}
}
