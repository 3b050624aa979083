package unnamed;

/**
 * Key state of the item picker: setting it has no effect.
 */
public class KeyStateHolder {

    public static void setKeyState(int[] values) {
    }
}
