package unnamed;

/**
 * State table of the product dialog: setting it has no effect.
 */
public class StateTable {

    public static void set(int[] values) {
    }
}
