package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A document of the scene: its id and text, the root of its item tree, the current item and its entries.
 */
public class Exporter {
	private final int id;
	private final List<?> entries;
	private String text;
	private final ItemInfo root = new ItemInfo(null);
	private final ListFactory bundles;
	private final Map<EncodingFactory, ItemInfo> folders = new EnumMap<>(EncodingFactory.class);
	private ItemInfo current;
	private AppContext6 context;

	public Exporter(int id, List<?> entries) {
		this(id, entries, null);
	}

	/** A document of the project: its bundles belong to the project. */
	public Exporter(int id, List<?> entries, AppContext6 context) {
		this.id = id;
		this.entries = entries != null ? entries : new ArrayList<>();
		this.context = context;
		this.bundles = new ListFactory(false, context);
		this.bundles.getRootBundle().setItem(root);   // the store's root bundle holds the root item (what is added to it goes there)
	}

	/** @return a copy of the body under the given name */
	public static Body create(Body body, String name) {
		Body copy = body.duplicate();
		copy.setName(name, false);
		return copy;
	}

	public int getId() {
		return id;
	}

	public List<?> getEntries() {
		return entries;
	}

	public String getText() {
		return text;
	}

	/** @return the project the document is shown in */
	public AppContext6 getContext() {
		return context;
	}

	public void setContext(AppContext6 context) {
		this.context = context;
	}

	public ItemInfo getRoot() {
		return root;
	}

	/** @return the store of the document's bundles */
	public ListFactory getBundles() {
		return bundles;
	}

	/** @return the root bundle of the document, which holds the root item */
	public Bundle bundle() {
		Bundle rootBundle = bundles.getRootBundle();
		if (rootBundle.getItem() == null) {
			rootBundle.setItem(root);
		}
		return rootBundle;
	}

	/** @return the item of the system folder (made under the root when first asked) */
	public ItemInfo getInfo(EncodingFactory folder) {
		return folders.computeIfAbsent(folder, f -> {
			ItemInfo item = new ItemInfo(null);
			item.setName(f.name(), false);
			root.addChild(item);
			return item;
		});
	}

	public ItemInfo getItemInfo(EncodingFactory folder) {
		return getInfo(folder);
	}

	/** @return the current item; the root when there is none and fallback is set */
	public ItemInfo getCurrent(boolean fallback) {
		return current == null && fallback ? root : current;
	}

	public ItemInfo getItem(boolean fallback) {
		return getCurrent(fallback);
	}

	public void setCurrent(ItemInfo item, boolean notify) {
		this.current = item;
	}

	/** @return a new bundle of the given name under the root, for a model of the given bounds */
	public Bundle createBundle(String name, BoundingBox bounds) {
		return createBundle(name, (Bundle) null);
	}

	/** @return a new bundle of the given name under the parent's bundle (under the root when null) */
	public Bundle createBundle(String name, Bundle parent) {
		Bundle bundle = new Bundle(bundles);
		ItemInfo item = new ItemInfo(null);
		item.setName(name, false);
		(parent != null ? parent.getItem() : root).addChild(item);
		bundle.setItem(item);
		if (parent != null) {
			parent.addBundle(bundle);
		}
		return bundle;
	}
}
