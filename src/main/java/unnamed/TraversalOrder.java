package unnamed;

/** Order in which the nodes of a tree are visited. */
public enum TraversalOrder {
    BREADTH_FIRST,
    DEPTH_FIRST
}
