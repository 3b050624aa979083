package unnamed;

/**
 * The kinds of event a view sends to its listeners (its dockable, its widgets); each kind is one bit
 * of an event mask.
 */
public enum EventKind {
    EVT_TYPE_MOUSE_PRESSED,
    EVT_TYPE_MOUSE_RELEASED,
    EVT_TYPE_OPEN,
    EVT_TYPE_CLOSE,
    EVT_TYPE_IMAGE_OK,
    EVT_TYPE_FINISHED,
    EVT_TYPE_HISTORY_CHANGE;

    /** @return the mask of this kind and the others */
    public int or(EventKind... others) {
        int mask = 1 << ordinal();
        for (EventKind other : others) {
            mask |= 1 << other.ordinal();
        }
        return mask;
    }
}
