package unnamed;

/**
 * Run-time check of the edit dialog: it passes without effect.
 */
public class RuntimeGuard {

    public static void check(int[] values) {
    }
}
