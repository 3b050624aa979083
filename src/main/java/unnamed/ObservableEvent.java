package unnamed;

/**
 * The kinds of quantity; observers of the display unit of a kind register under its key.
 */
public enum ObservableEvent {
    LENGTH,
    SURFACE,
    VOLUME,
    ANGLE,
    TIME;

    public String getKey() {
        return name().toLowerCase() + ".unit";
    }
}
