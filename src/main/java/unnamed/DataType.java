package unnamed;

/**
 * The type a condition compares its values as.
 */
public enum DataType {
	V_STRING,
	V_DECIMAL
}
