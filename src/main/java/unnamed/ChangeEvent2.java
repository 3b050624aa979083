package unnamed;

/**
 * A change of the item tree, sent to the tree listeners with its named properties.
 */
public class ChangeEvent2 {

    private final PropertyMap properties;

    public ChangeEvent2(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
