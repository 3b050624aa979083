package unnamed;

/**
 * Switches read by editors and menu builders, holding the values under which they take
 * their normal course: first(), get() and secondary() are 0, second() and primary() are 1.
 */
public class Flags {
    private static int[] flags;

    public static int[] getFlags() {
        return flags;
    }

    public static void setFlags(int[] flags) {
        Flags.flags = flags;
    }

    public static int first() {
        return 0;
    }

    public static int second() {
        return 1;
    }

    public static int get() {
        return 0;
    }

    public static int primary() {
        return 1;
    }

    public static int secondary() {
        return 0;
    }

    /** the default texts of the log dialogs: present (not null), so they show what they are given */
    public static String[] getDefaults() {
        return new String[0];
    }
}
