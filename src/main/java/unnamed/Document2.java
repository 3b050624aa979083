package unnamed;

import java.util.List;

import geometry.Transform;
import geometry.Transform2;

/**
 * A document of the scene: a named object with its own transform, its state (a property map)
 * and its element specs. Moving a document goes through {@link #applyTransform}.
 */
public interface Document2 {

    String getName();

    String getId();

    List<ElementSpec> getItems();

    default List<ElementSpec> getSpecs() {
        return getItems();
    }

    default List<ElementSpec> getElements() {
        return getItems();
    }

    /** @return whether the document must be read again before it is shown */
    boolean needsRefresh();

    /** Reads the document again. */
    void refresh();

    Body getShape();

    BoundingBox getBounds();

    PropertyMap getProperties();

    default PropertyMap getPropertyMap() {
        return getProperties();
    }

    default PropertyMap getState() {
        return getProperties();
    }

    Transform2 getTransform();

    default Transform getMatrix() {
        return getTransform();
    }

    Transform2 getGlobalTransform();

    /**
     * Moves the document to the given transform and keeps it in the given state.
     * @param undoable whether the change is recorded for undo
     * @param animate whether the view moves to it smoothly
     * @param notify whether the listeners hear of it
     */
    void applyTransform(Transform transform, PropertyMap state, boolean undoable, boolean animate, boolean notify);

    default void applyTransform(Transform transform, PropertyMap state, boolean undoable, boolean animate) {
        applyTransform(transform, state, undoable, animate, true);
    }

    default void setTransform(Transform transform, PropertyMap state, boolean undoable, boolean animate, boolean notify) {
        applyTransform(transform, state, undoable, animate, notify);
    }

    default void setTransform(Transform transform, PropertyMap state, boolean undoable, boolean animate) {
        applyTransform(transform, state, undoable, animate, true);
    }

    default void transform(Transform transform, PropertyMap state, boolean undoable, boolean animate, boolean notify) {
        applyTransform(transform, state, undoable, animate, notify);
    }
}
