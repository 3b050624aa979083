package unnamed;

/**
 * Small text helpers of the printouts and labels.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /** @return a new line indented to the given level: two spaces a level */
    public static String indent(int level) {
        return "\n" + "  ".repeat(Math.max(0, level));
    }

    /** @return the text cut to at most max characters, ending in "..." when cut */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, Math.max(0, max - 3)) + "...";
    }
}
