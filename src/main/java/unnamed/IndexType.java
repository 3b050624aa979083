package unnamed;

/**
 * Kinds of index an index store keeps.
 */
public enum IndexType {
    SPATIALINDEX
}
