package unnamed;

/**
 * The developer check mode: off. With it off the program loads its normal settings,
 * shows no debug fields or names, and the library check waits for the user at its end.
 */
public class Checkpoint {

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isActive() {
        return false;
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isVerbose() {
        return false;
    }

    /** Whether the settings may choose the look mode. */
    public static boolean isAvailable() {
        return true;
    }

    public static boolean passed() {
        return false;
    }

    public static String getLabel() {
        return "";
    }

    public static void refresh() {
    }

    public static void trigger() {
    }

    public static void reportOutOfBounds() {
    }
}
