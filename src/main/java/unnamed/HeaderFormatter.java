package unnamed;

/**
 * Writes the header line of a detail file of a report: the mark readers skip, then the pattern filled with the value.
 */
public class HeaderFormatter {
    public static final HeaderFormatter instance = new HeaderFormatter();

    public String prefix() {
        return "# ";
    }

    public String format(String pattern, String value) {
        return String.format(pattern, value);
    }
}
