package unnamed;

/**
 * An item that the views draw and list: a scene node, a track span, a tree entry.
 */
public interface Drawable {

    /**
     * @return whether the item is shown as enabled
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * @return whether the item carries data that can be dragged or copied
     */
    default boolean hasContent() {
        return true;
    }
}
