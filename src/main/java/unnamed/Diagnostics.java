package unnamed;

/**
 * Diagnostics session: none is running, so there is no current one and its calls do nothing.
 */
public class Diagnostics {

    public static Object getCurrent() {
        return null;
    }

    public static int[] getState() {
        return null;
    }

    public static void setFlags(int[] values) {
    }

    public static void report(int[] values) {
    }

    public static void log(String text) {
    }
}
