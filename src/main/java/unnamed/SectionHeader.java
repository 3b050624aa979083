package unnamed;

/**
 * The mark that opens the header lines of a section file of a report, so that readers skip them.
 */
public class SectionHeader {
    public static final SectionHeader instance = new SectionHeader();

    public String prefix() {
        return "# ";
    }
}
