package unnamed;

/**
 * Shared result cache of the composite rules: setting it has no effect.
 */
public class SharedState {

    public static void setResultCache(int[] values) {
    }
}
