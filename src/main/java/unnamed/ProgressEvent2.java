package unnamed;

import java.util.EventObject;

/**
 * Event of a tree or table view: its source and the properties it carries.
 */
public class ProgressEvent2 extends EventObject {

    private final PropertyMap properties;

    public ProgressEvent2(Object source, PropertyMap properties) {
        super(source);
        this.properties = properties;
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }
}
