package unnamed;

/**
 * A value of a sink before or after it changed (passed to {@link Sink#onChange}).
 */
public interface ChangeValue {
}
