package unnamed;

/**
 * Flag state of the appearance factory: updating it has no effect.
 */
public class FlagState {

    public static void update(int[] values) {
    }
}
