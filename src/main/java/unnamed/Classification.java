package unnamed;

/**
 * Where a box lies in respect to a shape: inside, outside, or across its border.
 */
public enum Classification {
    INCLUDED,
    EXCLUDED,
    PARTIALLY;

    // flag holder of the obfuscated code: the guarded calls do nothing while it is null
    private static String[] state;

    public static String[] getState() {
        return state;
    }

    public static void setState(String[] value) {
        state = value;
    }
}
