package unnamed;

/**
 * How a view moves when it is sent to a node: it turns to look at the node, or stays as it is.
 */
public enum LookMode {
    LOOKAT,
    NOP
}
