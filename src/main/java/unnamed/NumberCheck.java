package unnamed;

/**
 * Checks on texts and numbers.
 */
public class NumberCheck {

    /** whether the text is a whole number */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
