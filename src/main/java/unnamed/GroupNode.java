package unnamed;

import java.util.List;

/**
 * A group of an imported archive: the records it holds and the groups below it.
 */
public class GroupNode extends Component2 {
	private boolean loaded;
	private ItemInfo owner;

	@SuppressWarnings("unchecked")
	@Override
	public List<GroupNode> getChildren() {
		return (List<GroupNode>) (List<?>) children;
	}

	@Override
	public GroupNode getChild(int i) {
		return (GroupNode) children.get(i);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** the item the group was read into, null while it has none */
	public ItemInfo getOwner() {
		return owner;
	}

	/** a group with exactly one group below it stands for that group */
	public boolean isExpandable() {
		return children != null && children.size() == 1;
	}
}
