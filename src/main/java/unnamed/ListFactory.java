package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The store of a scene's bundles: finds them by their item's identifier and tells of their changes.
 */
public class ListFactory {
	/** The growth factor, first size and largest size of the bundle caches */
	public static float factor = 0.75f;
	public static int initialSize = 16;
	public static int maxSize = 1024;

	private final boolean shared;
	private final AppContext6 key;
	private final List<Bundle> bundles = new ArrayList<>();
	private final Bundle root;
	private final CacheContext cacheContext = new CacheContext();

	public ListFactory(boolean shared, AppContext6 key) {
		this.shared = shared;
		this.key = key;
		this.root = new Bundle(this);
	}

	/** @return the context the bundles belong to */
	public AppContext6 getKey() {
		return key;
	}

	/** @return the cache the views load these items into */
	public CacheContext getContext() {
		return cacheContext;
	}

	public Bundle getRootBundle() {
		return root;
	}

	public Bundle findBundle(long id) {
		for (Bundle bundle : bundles) {
			if (bundle.getItem() != null && bundle.getItem().getId() == id) {
				return bundle;
			}
		}
		return null;
	}

	void add(Bundle bundle) {
		bundles.add(bundle);
	}

	public Bundle getBundle(String identifier) {
		for (Bundle bundle : bundles) {
			if (bundle.getItem() != null && bundle.getItem().getIdentifier().equals(identifier)) {
				return bundle;
			}
		}
		return null;
	}

	/** Runs the action on the bodies of all bundles. */
	public void forEach(Consumer<Body> action) {
		for (Bundle bundle : bundles) {
			bundle.bodies().forEach(action);
		}
	}

	/** As {@link #fire}, for a change that the source (null: none in particular) made. */
	public void fireChange(ChangeType type, Bundle bundle, boolean undoable, Object source) {
		fire(type, bundle, undoable);
	}

	/** Brings the counts of the bundle's item and of the items above it up to date after a change, and tells the views. */
	public void fire(ChangeType type, Bundle bundle, boolean undoable) {
		if (bundle.getItem() != null) {
			bundle.getItem().update(true, true);
		}
		ChangeSource.getChangeSource().handleTreeEvent(new TreeEvent(type, bundle, null, null, null, false));
	}
}
