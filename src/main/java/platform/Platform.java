package platform;

/**
 * The flow state of the plugin registration; always there.
 */
public class Platform {
    private static final int[] state = new int[3];

    public static int[] flowState() {
        return state;
    }
}
