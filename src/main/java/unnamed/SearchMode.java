package unnamed;

/**
 * How far a tree search looks: the direct children only, or all descendants.
 */
public enum SearchMode {
    CHILD_DIRECT,
    CHILD_RECURSIVE
}
