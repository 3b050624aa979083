package unnamed;

/**
 * What a node of the item tree tells its listeners: the node itself (under {@link #NODE}), the
 * workspace and whatever else changed, as named properties.
 */
public class NodeEvent extends PropertyMap {

    /** The key the node is put under. */
    public static final String NODE = "node";

    public Object getNode() {
        return get(NODE);
    }
}
