package unnamed;

/**
 * A step of a shape detection on an item: the item and what happened.
 */
public class ValueEvent {

    /** What happened to the item */
    public enum Kind {
        DETECTION_FINISHED
    }

    private final BaseObject source;
    private final Kind holder;

    public ValueEvent(BaseObject source, Kind holder) {
        this.source = source;
        this.holder = holder;
    }

    public BaseObject getSource() {
        return source;
    }

    public Kind getHolder() {
        return holder;
    }
}
