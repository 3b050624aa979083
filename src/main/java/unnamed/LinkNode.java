package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the link graph IncrementalGroupCollector walks: its id, how many links it has, and the contexts
 * (groups) it belongs to.
 */
public class LinkNode {

	private final String id;
	private final int linkCount;
	private final List<Context> contexts = new ArrayList<>();

	public LinkNode(String id, int linkCount) {
		this.id = id;
		this.linkCount = linkCount;
	}

	public String getId() {
		return id;
	}

	public int getLinkCount() {
		return linkCount;
	}

	public List<Context> getContexts() {
		return contexts;
	}
}
