package unnamed;

/**
 * A change of a body of the model, sent to the change listeners: what changed, the body and
 * where it came from (the id of the group it left, for a group change).
 */
public class ChangeEvent4 {

    private final ChangeType type;
    private final Body body;
    private final Object source;
    private final boolean silent;

    public ChangeEvent4(ChangeType type, Body body, Object source) {
        this(type, body, source, false);
    }

    /** @param silent whether the views need not rebuild for the change */
    public ChangeEvent4(ChangeType type, Body body, Object source, boolean silent) {
        this.type = type;
        this.body = body;
        this.source = source;
        this.silent = silent;
    }

    public ChangeType getType() {
        return type;
    }

    public Body getBody() {
        return body;
    }

    public Object getSource() {
        return source;
    }

    public boolean isSilent() {
        return silent;
    }
}
