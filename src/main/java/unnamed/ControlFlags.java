package unnamed;

/**
 * Run-time switches read by tables, ramps and dialogs: state() is set (1), mode(), enabled
 * and active are off, under which they take their normal course.
 */
public class ControlFlags {

    public static int state() {
        return 1;
    }

    public static int mode() {
        return 0;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void setEnabled(boolean enabled) {
    }

    public static boolean isActive() {
        return false;
    }

    public static void mark(int[] values) {
    }
}
