package unnamed;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Gives IncrementalGroupCollector the nodes linked to a node.
 */
public interface NodeExpander {

	/** @return how many nodes the walk is expected to reach, for its progress */
	int getExpectedCount();

	/**
	 * @return the nodes linked to the node that pass the filter (all when it is null) and are not yet in
	 *         known; they are put in known by their id
	 */
	List<LinkNode> getRelated(LinkNode node, Predicate<LinkNode> filter, Map<String, LinkNode> known);
}
