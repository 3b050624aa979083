package unnamed;

/**
 * The import mode flag; 0: the normal path.
 */
public class Modes {
	private static int mode;

	public static void set(int value) {
		mode = value;
	}

	public static int get() {
		return mode;
	}
}
