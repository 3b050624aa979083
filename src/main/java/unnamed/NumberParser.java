package unnamed;

/**
 * Reads numbers typed as text.
 */
public class NumberParser {

    /** The number in the text (an Integer, a Long or a Double), or null if there is none. */
    public static Number parse(String text) {
        return parse(text, null);
    }

    public static Number parse(String text, Number defaultValue) {
        if (text == null || text.isBlank()) {
            return defaultValue;
        }
        String s = text.trim();
        try {
            long value = Long.parseLong(s);
            return value == (int) value ? Integer.valueOf((int) value) : Long.valueOf(value);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /** The number in the text (a decimal comma is read as a point); an exception when there is none or it lies outside min..max. */
    public static Double parseInRange(String text, double min, double max) {
        double value = Double.parseDouble(text.trim().replace(',', '.'));
        if (value < min || value > max) {
            throw new IllegalArgumentException(text + " is not within " + min + " .. " + max);
        }
        return value;
    }
}
