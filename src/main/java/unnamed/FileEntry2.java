package unnamed;

import java.io.File;
import java.util.function.Consumer;

/**
 * A page file to load: the archive, the bundle its pages go below and what the import is told.
 */
public class FileEntry2 {
	private final File file;
	private final Bundle root;
	private final AppContext3 owner;
	private final Bundle importContext;
	private final Consumer<ItemInfo> importCallback;
	private final boolean bundleSettings;
	private final boolean bundleCallback;

	/**
	 * @param bundleSettings whether the bundles read place their bodies through the handler of their context
	 * @param bundleCallback whether the bundles read are strict
	 */
	public FileEntry2(File file, Bundle root, AppContext3 owner, Bundle importContext, Consumer<ItemInfo> importCallback,
			boolean bundleSettings, boolean bundleCallback) {
		this.file = file;
		this.root = root;
		this.owner = owner;
		this.importContext = importContext;
		this.importCallback = importCallback;
		this.bundleSettings = bundleSettings;
		this.bundleCallback = bundleCallback;
	}

	public File getFile() {
		return file;
	}

	/** @return the bundle the pages of the archive go below */
	public Bundle getRoot() {
		return root;
	}

	public AppContext3 getOwner() {
		return owner;
	}

	/** @return the bundle the loaded item is imported into */
	public Bundle getImportContext() {
		return importContext;
	}

	public Consumer<ItemInfo> getImportCallback() {
		return importCallback;
	}

	public boolean getBundleSettings() {
		return bundleSettings;
	}

	public boolean getBundleCallback() {
		return bundleCallback;
	}
}
