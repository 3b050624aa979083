package unnamed;

/**
 * Draws a dock title again when one of its highlight sources changes.
 */
public class HighlightListener {
    private final TextDockTitle title;

    public HighlightListener(TextDockTitle title) {
        this.title = title;
    }

    public void highlightChanged() {
        title.repaint();
    }
}
