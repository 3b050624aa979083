package unnamed;

/**
 * The formats the program reads and writes models in.
 */
public enum DataFormat {
	MSZ
}
