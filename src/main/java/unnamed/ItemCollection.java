package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A collection of items, split into leaf items and sub-items.
 */
public class ItemCollection implements ColumnFactory, ItemSource {

	/** All top-level items in this collection */
	protected final List<Constraint2> items;
    private Set<Body> nodeSet = new HashSet<Body>();

    // The items of this collection, split into sub-items and leaf items
	protected List<ItemInfo> subItems = new ArrayList<ItemInfo>();
	protected List<Body> leafItems = new ArrayList<Body>();

    // Number of leaf items plus all items found under the sub-items
    private int count;

    // represents a common CR, if all of the entries share one; null otherwise
    private AppContext6 commonType = null;

    public Set<Body> getNodeSet() {
		return nodeSet;
	}

    public AppContext6 getCommonType() {
		return commonType;
	}

    public List<Constraint2> getItems() {
		return items;
	}

    public List<ItemInfo> getSubItems() {
		return subItems;
	}

    public List<Body> getLeafItems() {
		return leafItems;
	}

    public ItemCollection(@NonNull List<Constraint2> items) {
        this.items = items;

        if(!items.isEmpty()) {
            Converter.split(leafItems, subItems, items);
            registerListeners();
            // walk through each CR and see if they are different
            updateCommonType();
        }
    }

    // updates (the value present in) commonType
    private void updateCommonType() {
    	// set it to null by default; starting value and if we hit no check
    	commonType = null;

    	// if there are no children, we have no type to compare to
    	if(items.size() == 0) return;

    	// set the commonType to be the type of the first entry
    	commonType = items.get(0).getReference();

    	// check the value of every compoment, compare it to the common type
    	for(Constraint2 cmp : items) {
    		if(commonType != cmp.getReference()) { // if the CR type of this vector is different, update
    			commonType = null;
    			return;
    		}
    	}
    }

    /** The bounds of the items, as the source of a menu gives them. */
    @Override
    public BoundingBox getSourceItem() {
        return collectResults();
    }

    @Override
    public ItemCollection copy() {
        return new ItemCollection(new ArrayList<>(items));
    }

    public BoundingBox collectResults() {
        BoundingBox bb = new BoundingBox();

        for (Body queryable : leafItems) {
        	BoundingBox childBB = queryable.getBounds();
        	if(!BoundingBox.isValid(childBB)) continue;

        	// always transform the new BB into the CR of this collection
        	bb.include(childBB.transform(AppContext5.getTransform(queryable.getReference(), commonType)));
        }

        for (ItemInfo childInfo: subItems){
        	BoundingBox childBB = childInfo.getBounds();
        	if(!BoundingBox.isValid(childBB)) continue;

        	// always transform the new BB into the CR of this collection
        	bb.include(childBB.transform(AppContext5.getTransform(childInfo.getReference(), commonType)));
        }

        return bb;
    }

    private void registerListeners() {
        // count the leaf items and every item under the sub-items
        count = leafItems.size();

        nodeSet.addAll(leafItems);
        for (ItemInfo subItem: subItems){
            subItem.getContents().forEachItem(item -> {
                count++;
                if (item instanceof Body){
                    nodeSet.add((Body) item);
                }
            });
        }
    }

    /** Returns whether this container has the queried object */
    public boolean containsItem(@NonNull Constraint2 object) {
    	final Toggle contained = new Toggle(false);

		if(object instanceof Body && leafItems.contains((Body) object)) {
			return true;
		}

        for (ItemInfo cont: subItems) {
        	cont.getContents().forEachItem(container -> {
				if (contained.isEnabled()) return;
				if (container == object)
					contained.setEnabled(true);
			});
		}

        // return whether the object was found under any of the sub-items
        return contained.isEnabled();
    }

    @Override
    @NonNull
    public Stream<Attribute2> getPropertyKeys() {
        return Stream.of();
    }

    @Override
    public String getTitle() {
		return strings[0];
	}

    @Override
    public Object getProperty(Attribute2 key) {
		CountKey id = key.find(CountKey.class);
		if(id == null) {
			if(key.find(ContentType.class) == ContentType.TYPE_MS)
				return getTitle();
			return null;
		}

		switch(id) {
			case COUNTSELECTED:
				return items.size();
			case COUNTIMPACTED:
				return String.valueOf(count);
			default:
				Log.LOGGER.error(strings[2] + getClass().getSimpleName() + strings[1] + key + "");
				return null;
		}
	}
    /** Always returns state `READ_ONLY` */
    public State getReadOnlyState() { return State.READ_ONLY; }

    @Override
    public State getStatus(Attribute2 key, Object value) {
		Marker pc = key.find(Marker.class);
		if(pc != null)
			return State.ENABLED;

		State holder = State.ENABLED;

		if(key instanceof CountKey) {
			switch((CountKey) key) {
				default: return State.DISABLED;
			}
		}

		// my own children control if something is enabled or disabled; if none of my children is disabled, then
		// I will be enabled (as far as the UI cares)
		for(Body child : leafItems)
			if(child.getStatus(key, value) == State.DISABLED) {
				holder = State.DISABLED;
				break;
			}
		if(holder == State.ENABLED)
			for(ItemInfo child : subItems)
				if(child.getStatus(key, value) == State.DISABLED) {
					holder = State.DISABLED;
					break;
				}

		return holder;
    }

    @Override
    public final boolean trySetProperty(Attribute2 key, Object value, boolean autoRetry) {
		Marker pc = key.find(Marker.class);
		if(pc != null) try {
			Delegate dnp = key.find(Delegate.class);
			if(dnp != null) return dnp.apply(this, value, autoRetry);
			// otherwise, forward to each of our children
		} catch(Exception e) {
			Log.LOGGER.error(Log.getStackTrace(e));
			return false;
		}
		if(key == CountKey.COUNTIMPACTED || key == CountKey.COUNTSELECTED) return false;

		boolean result = true;

		for(Body child : leafItems)
			if(!child.trySetProperty(key, value, autoRetry)) result = false;

		for(ItemInfo child : subItems)
			if(!child.trySetProperty(key, value, autoRetry)) result = false;

		return result;
    }

    /** Checks the lock state of the items; the result is always false. */
    public boolean hasNoActiveItems() {
        for(Constraint2 row : items) {
            if(row.isLocked()) {
                return false;
            }
        }

        return false;
    }

	/** @return Whether all sub-items are selected and all leaf items have state 4 */
    public boolean isFullySelected() {
		// Verify directly under us
		if(subItems.stream().allMatch(item -> item.isSelected()) // All subitems are selected
			&&
			leafItems.stream().allMatch(item -> item.hasState((byte) 4)) // All leaf items have state 4
		){
			return true;
		}
		return false;
	}

	/**
	 * Walks down the hierarchy and fills the provided lists: leaf items with state 4 go into `leaves`,
	 * sub-items are collected through `collectItem`.
	 * Returns true if not every leaf item was added or if any sub-item reported true.
	 */
    public Boolean collectLeaves(List<ItemInfo> out, List<Body> leaves) {
        for (Body item : leafItems){
            if (item.hasState((byte) 4)){
				leaves.add(item);
            }
        }
        boolean hasLeaves = leaves.size() != leafItems.size();

        for (ItemInfo child : subItems){
			hasLeaves = collectItem(out, leaves, hasLeaves, child);
        }

        return hasLeaves;
    }

	// collects every child of `info`; returns whether any child reported true
	private boolean collectFrom(List<ItemInfo> out, List<Body> leaves, ItemInfo info) {
		boolean result = false;

		for(int i = 0; i < info.getChildCount(); i++)
			result = collectItem(out, leaves, result, info.getChild(i));

		return result;
	}

	// adds the item or its parts into the right list as necessary; returns `outLeaf` or true
	private boolean collectItem(List<ItemInfo> out, List<Body> leaves, boolean outLeaf, ItemInfo item) {
		if(!item.isMediaContainer() && item.getAlternate() == null && !item.isPlaceholder() && !item.isLocked()) {
			// leaf children with state 4 are collected; any other child marks the result
			for (Body uri : item.getLeafChildren()) {
				if(uri.hasState((byte) 4))
					leaves.add(uri);
				else
					outLeaf = true;
			}

			// if nothing below reported true, the item itself is collected
			if(!collectFrom(out, leaves, item)) {
				out.add(item);
				return outLeaf;
			}
			return true;
		}

		if(item.getLevel(EncodingFactory.RecycleBin) >= 2 && item.getAlternate() == null || !item.isSelected()) {
			if(item.isLocked())
				outLeaf = true;
			return outLeaf;
		}

		out.add(item);
		return outLeaf;
	}

	private static  Session2[] holder;

	public static void setHolder(Session2[] holder) {
		ItemCollection.holder = holder;
	}

	public static Session2[] getHolder() {
		return ItemCollection.holder;
	}

	private static final String[] strings;
	static {
		String[] decoded = new String[3];
		Session2[] sessions = new Session2[3];
		int decodedCount = 0;
		String encoded = "1@Blutf\u001e\u0014Tdj1j\u000c]Ho\u0011X\\Fr&:fXDUnv1{\u000cM\u0007\n,\\B!e8h\u000bG\u0007";
		int encodedLength = "1@Blutf\u001e\u0014Tdj1j\u000c]Ho\u0011X\\Fr&:fXDUnv1{\u000cM\u0007\n,\\B!e8h\u000bG\u0007".length();
		char partLength = '\u0012';
		setHolder(sessions);
		int index = -1;
		while(true) {
			char[] chars = encoded.substring(++index, index + partLength).toCharArray();
			int j = 0;
			do {
				int key;
				switch(j % 7) {
					case 0: key = 0x34; break;
					case 1: key = 0x78; break;
					case 2: key = 0x6B; break;
					case 3: key = 0x4D; break;
					case 4: key = 0x4A; break;
					case 5: key = 0x18; break;
					default: key = 0x45; break;
				}
				chars[j] = (char) (chars[j] ^ (0x4C ^ key));
				j++;
			} while(j < chars.length);
			decoded[decodedCount++] = new String(chars).intern();
			if((index += partLength) < encodedLength) {
				partLength = encoded.charAt(index);
				continue;
			}
			break;
		}
		strings = decoded;
	}
}
