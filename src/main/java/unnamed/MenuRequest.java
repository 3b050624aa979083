package unnamed;

/**
 * A context menu asked for on an object: the item of the row it is opened on, whose entries the view builds.
 */
public class MenuRequest {

    private final Object source;

    public MenuRequest(Object source) {
        this.source = source;
    }

    /** @return the object the menu is opened on */
    public Object getSource() {
        return source;
    }
}
