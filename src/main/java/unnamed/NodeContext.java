package unnamed;

/**
 * The project node the work of the current thread refers to.
 */
public class NodeContext {

	private static final ThreadLocal<NodeContext> current = ThreadLocal.withInitial(NodeContext::new);

	private ProjectNode node;

	/** @return the context of the current thread */
	public static NodeContext current() {
		return current.get();
	}

	/** @return the node positions are given in, null for the world */
	public ProjectNode getNode() {
		return node;
	}
}
