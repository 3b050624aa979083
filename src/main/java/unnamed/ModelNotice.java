package unnamed;

/**
 * A notice of the model to its change listeners that carries no change: a text to show.
 */
public class ModelNotice {

    private final String text;

    public ModelNotice(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
