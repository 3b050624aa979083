package unnamed;

/**
 * The item the user works on now, whose data the views load first.
 */
public class Context3 {
	private static volatile Body current;

	public static Body current() {
		return current;
	}

	public static void setCurrent(Body body) {
		current = body;
	}
}
