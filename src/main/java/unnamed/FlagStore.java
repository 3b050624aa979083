package unnamed;

/**
 * Shared flags of filter panels and model parts: none are set.
 */
public class FlagStore {

    public static int[] getFlags() {
        return null;
    }

    public static void setFlags(int[] values) {
    }
}
