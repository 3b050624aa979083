package unnamed;

/**
 * How a tool took the object a selection delivered to it.
 */
public enum ResultStatus {
    SUCCESS,
    FAILED
}
