package unnamed;

/**
 * Result of an operation: done, refused, or nothing to do.
 */
public enum OpResult {
    SUCCESS,
    FAIL,
    SKIP
}
