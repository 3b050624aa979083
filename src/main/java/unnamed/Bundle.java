package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * A bundle of the scene: the group that holds an item (and its bodies) in a bundle store, with its child bundles.
 */
public class Bundle implements Drawable {
	private final ListFactory factory;
	private ItemInfo item;
	private Bundle parent;
	private final List<Bundle> children = new ArrayList<>();
	private final List<ItemInfo> childItems = new ArrayList<>();
	private AppContext6 context;
	private int formatVersion;
	private boolean active;
	private boolean bold;
	private boolean flagged;
	private boolean whole;

	public Bundle(ListFactory factory) {
		this.factory = factory;
		if (factory != null) {
			factory.add(this);
		}
	}

	/**
	 * A bundle below the parent for the item (a new one, named so, when none is given), in the colour of its
	 * group or else the outline colour.
	 */
	public static Bundle create(ItemInfo info, PropertyMap properties, AppContext3 filter, String name, Color color,
			Color outline, Bundle parent, boolean useHandler, boolean strict) {
		Bundle bundle = new Bundle(null);
		ItemInfo item = info;
		if (item == null) {
			item = new ItemInfo(filter);
			item.setName(name, false);
			if (color != null || outline != null) {
				item.setColor(color != null ? color : outline);
			}
		}
		bundle.setItem(item);
		if (parent != null) {
			parent.addBundle(bundle);
			if (parent.getItem() != null && parent.getItem() != item && item.getParent() == null) {
				parent.getItem().addChild(item);
			}
		}
		return bundle;
	}

	public ItemInfo getItem() {
		return item;
	}

	public void setItem(ItemInfo item) {
		this.item = item;
		item.setBundle(this);
	}

	public ItemInfo getInfo() {
		return item;
	}

	public ItemInfo getItemInfo() {
		return item;
	}

	/** @return the item that holds the settings (color, display) of this bundle */
	public ItemInfo getSettings() {
		return item;
	}

	public ItemInfo getOwner() {
		return parent != null ? parent.getItem() : null;
	}

	public void addBundle(Bundle child) {
		child.parent = this;
		children.add(child);
	}

	/** Moves the body into the item of the target bundle, out of the item that held it. */
	public static void moveBody(Body body, Bundle target) {
		if (body.getMeta() != null) {
			body.getMeta().getLeafChildren().remove(body);
		}
		body.register(target.getItem(), target, false, true, false, true);
	}

	/** Moves the bundle, with its item, below the target bundle. */
	public static void moveBundle(Bundle bundle, Bundle target) {
		if (bundle.parent != null) {
			bundle.parent.children.remove(bundle);
			if (bundle.parent.item != null && bundle.item != null) {
				bundle.parent.item.removeChild(bundle.item);
			}
		}
		target.addBundle(bundle);
		if (target.item != null && bundle.item != null) {
			target.item.addChild(bundle.item);
		}
	}

	/** @return the bundle whose children this one is ordered among (itself for a root) */
	public Bundle getStructure() {
		return parent != null ? parent : this;
	}

	/** Puts the child bundle right before the other child (after it when asked). */
	public void reorder(Bundle child, Bundle other, boolean after) {
		if (child == other || !children.remove(child)) {
			return;
		}
		int index = children.indexOf(other);
		children.add(index < 0 ? children.size() : (after ? index + 1 : index), child);
	}

	public List<Bundle> getChildren() {
		return children;
	}

	public List<ItemInfo> getChildItems() {
		return childItems;
	}

	public int getLevel() {
		return parent != null ? parent.getLevel() + 1 : 0;
	}

	/**
	 * @return the bundle at the path of names below this one; missing bundles are made on the way when create
	 * is set, else null
	 */
	public Bundle resolvePath(String[] segments, boolean create, boolean active, boolean visible, boolean expanded) {
		Bundle current = this;
		for (String segment : segments) {
			Bundle next = null;
			for (Bundle child : current.children) {
				if (child.item != null && segment.equals(child.item.getName())) {
					next = child;
					break;
				}
			}
			if (next == null) {
				if (!create) {
					return null;
				}
				next = new Bundle(factory);
				ItemInfo info = new ItemInfo(null);
				info.setName(segment, false);
				info.setExpanded(expanded);
				if (current.item != null) {
					current.item.addChild(info);
				}
				next.setItem(info);
				next.active = active;
				current.addBundle(next);
			}
			current = next;
		}
		return current;
	}

	/** @return the content of this bundle: a bundle of its item whose bodies are all those of the item and of the items below it */
	public Bundle content() {
		Bundle content = new Bundle(null);
		content.item = item;
		content.whole = true;
		return content;
	}

	public Stream<Body> bodies() {
		return item == null ? Stream.empty() : whole ? ItemInfo.bodiesOf(item).stream() : item.getLeafChildren().stream();
	}

	/** @return the store the bundle belongs to */
	public ListFactory getModel() {
		return factory;
	}

	/** @return the store the bundle belongs to, which tells the views of its changes */
	public ListFactory getManager() {
		return factory;
	}

	/** The context of the bundle, else of its parent; a bundle at the top belongs to the context of its store. */
	public AppContext6 getContext() {
		if (context == null && parent == null && factory != null)
			return factory.getKey();
		return context != null || parent == null ? context : parent.getContext();
	}

	/** @return what places the bodies imported into this bundle, or null when they go to its item */
	public AppContext6.Handler getHandler() {
		AppContext6 c = getContext();
		return c == null ? null : c.getHandler();
	}

	public int getFormatVersion() {
		return formatVersion;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isBold() {
		return bold || active;
	}

	public boolean isFlagged() {
		return flagged;
	}
}
