package unnamed;

/**
 * A property key that sets its value on a whole collection of items at once.
 */
public interface Delegate {

	/** @return whether the value was set on the collection */
	boolean apply(ColumnFactory target, Object value, boolean autoRetry);
}
