package unnamed;

import java.nio.file.Path;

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

    /** @return the path the value holds (a path, or its text), as a browser target; null for none */
    public static Browser fromValue(Object value) {
        if (value instanceof Browser) return (Browser) value;
        if (value instanceof Path) return new Browser((Path) value);
        if (value == null) return null;
        return new Browser(value.toString(), Path.class);
    }
}
