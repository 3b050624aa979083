package unnamed;

/**
 * Switches read by parsers and shapes: current() and primaryFlag() are set (1), next() and
 * secondaryFlag() are clear (0), under which they take their normal course.
 */
public class FlagSource {

    public static int current() {
        return 1;
    }

    public static int next() {
        return 0;
    }

    public static int primaryFlag() {
        return 1;
    }

    public static int secondaryFlag() {
        return 0;
    }
}
