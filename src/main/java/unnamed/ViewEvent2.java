package unnamed;

/**
 * A change of the view of the scene, sent with its named properties.
 */
public class ViewEvent2 extends ChangeEvent2 {

    public ViewEvent2(PropertyMap properties) {
        super(properties);
    }

    /** The key of what changed (a location's key). */
    public String getKey() {
        return getProperties().getString("key");
    }
}
