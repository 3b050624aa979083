package unnamed;

/**
 * Event of a running task chain: its properties (task, counts, event kind),
 * a message, and whether it reports an error.
 */
public class ChainEvent {

    private final PropertyMap properties;
    private final String message;
    private final boolean error;

    public ChainEvent(PropertyMap properties, String message, boolean error) {
        this.properties = properties;
        this.message = message;
        this.error = error;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}
