package unnamed;

/**
 * Key state of the item picker: setting it has no effect.
 */
public class KeyStateHolder {

    public static void setKeyState(int[] values) {
    }

    /** @return no key state: the callers take their normal path */
    public static int[] getKeyState() {
        return null;
    }
}
