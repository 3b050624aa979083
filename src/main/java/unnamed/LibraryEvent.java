package unnamed;

import java.util.EventObject;

/**
 * Tells the listeners of a library source that a library was loaded, changed or removed.
 */
public class LibraryEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final Object payload;

    public LibraryEvent(Object source, Object payload) {
        super(source);
        this.payload = payload;
    }

    /** The library the event is about. */
    public Object getPayload() {
        return payload;
    }
}
