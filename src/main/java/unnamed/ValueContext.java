package unnamed;

/**
 * The context a bound value is read or written in; null stands for the value itself.
 */
public interface ValueContext {
}
