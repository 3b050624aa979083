package unnamed;

/**
 * A pointer gesture in a 3D view as the editing tools see it: where it started,
 * where it was pressed, where the pointer is and how far it moved.
 */
public class InputEvent2 {

    public int x;
    public int y;
    public int dx;
    public int dy;
    public int pressX;
    public int pressY;
    public int startX;
    public int startY;

    /** the drag is held to one direction */
    public boolean constrained;
    public boolean enabledFlag;

    private boolean active;
    private boolean cancelled;
    private boolean consumed;

    public boolean isActive() {
        return active;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isConsumed() {
        return consumed;
    }

    /** The view the event came from. */
    public BaseView component;
}
