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

    /** whether the number has no fractional part */
    public static boolean isWhole(Number number) {
        double value = number.doubleValue();
        return !Double.isInfinite(value) && value == Math.rint(value);
    }
}
