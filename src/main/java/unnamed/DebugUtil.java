package unnamed;

/**
 * Debug counter of the selection listener: set (1), so an empty selection only clears the label.
 */
public class DebugUtil {

    public static int counter() {
        return 1;
    }
}
