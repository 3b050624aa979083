package unnamed;

/**
 * Target of the obfuscator's dummy calls with a fresh int[] (ConflictDialog, Subsection):
 * they do nothing.
 */
public class IntArrays {

    public static void consume(int[] values) {
    }

    public static void reset(int[] values) {
    }
}
