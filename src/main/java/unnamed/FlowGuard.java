package unnamed;

/**
 * Flow guard of the page loaders: no state; its calls do nothing.
 */
public class FlowGuard {

    public static int[] state() {
        return null;
    }

    public static void mark(int[] values) {
    }

    public static void report(int[] values) {
    }
}
