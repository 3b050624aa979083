package unnamed;

/**
 * Holder that the obfuscated code reads before its branches; the guarded code
 * takes its normal path when the value is not null.
 */
public class util {

    public static String path() {
        return "";
    }
}
