package unnamed;

/**
 * An octree node a sample filter took, with the layer that asked for it to be highlighted.
 */
public class Entry3 {

    private final LeafNode leaf;
    private SelectionHighlight highlight;

    public Entry3(LeafNode leaf) {
        this.leaf = leaf;
    }

    public LeafNode getLeaf() {
        return leaf;
    }

    /** Requests the highlight of the layer for the node. */
    public void attach(SelectionHighlight highlight) {
        this.highlight = highlight;
    }
}
