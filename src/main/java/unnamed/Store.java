package unnamed;

/**
 * A loader that keeps what it read under keys, for the caller to take.
 */
public abstract class Store extends SceneFileLoader {
	protected PropertyMap results = new PropertyMap();

	public Store() {
	}

	public Store(LoadListener listener) {
		super(listener);
	}

	public PropertyMap getResult() {
		return results;
	}
}
