package unnamed;

/**
 * Where a notification card is shown: over the view (HOVER) or in the list of messages (LIST).
 */
public enum ItemState {
    HOVER(350),
    LIST(450);

    private final int width;

    ItemState(int width) {
        this.width = width;
    }

    /** The width of a card in this place. */
    public int getWidth() {
        return width;
    }
}
