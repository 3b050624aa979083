package unnamed;

/**
 * Run-time switches of editors, converters and export tasks: off, no flags, level 0.
 */
public class RuntimeFlags {

    public static boolean isEnabled() {
        return false;
    }

    public static int[] current() {
        return null;
    }

    public static int level() {
        return 0;
    }
}
