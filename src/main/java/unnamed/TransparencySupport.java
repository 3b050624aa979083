package unnamed;

/**
 * Whether the program runs on Windows: its native libraries are named without the "lib" prefix and end in
 * ".dll" there, and its undecorated windows need no zero opacity to stay hidden.
 */
public class TransparencySupport {

	public static boolean isSupported() {
		return System.getProperty("os.name", "").startsWith("Windows");
	}
}
