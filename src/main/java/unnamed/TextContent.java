package unnamed;

/** A property given by its text alone, as an {@link Option} reads it back from JSON. */
public class TextContent implements Property2 {
    private final Option owner;
    private final String text;

    public TextContent(Option owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
