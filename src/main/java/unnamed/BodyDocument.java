package unnamed;

import geometry.Transform;
import geometry.Transform2;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the open project as a document of the sequences: the work window's workspace lists it, the steps of
 * a sequence and the position dialog move it. Its state is the body's placement (entry "matrix").
 */
public class BodyDocument implements Document2 {

    private final Body body;

    public BodyDocument(Body body) {
        this.body = body;
    }

    public String getName() {
        return body.getName();
    }

    public String getId() {
        return String.valueOf(body.getId());
    }

    /** @return the elements of the document: the body as a whole, then the body's own elements */
    public List<ElementSpec> getItems() {
        List<ElementSpec> items = new ArrayList<>();
        items.add(new ElementSpec(body.getName(), "", ElementType3.BUILT_IN));
        items.addAll(body.getItems());
        return items;
    }

    public boolean needsRefresh() {
        return false;
    }

    public void refresh() {
        body.refresh();
    }

    public Body getShape() {
        return body;
    }

    public BoundingBox getBounds() {
        return body.getBounds();
    }

    /** @return the body's state as it is now: its placement */
    public PropertyMap getProperties() {
        PropertyMap state = new PropertyMap();
        state.put("matrix", new Transform2(body.getMatrix()));
        return state;
    }

    public Transform2 getTransform() {
        return body.getMatrix();
    }

    public Transform2 getGlobalTransform() {
        return body.getMatrix();
    }

    /** Puts the body back in the state (its placement there, else where it is) and moves it by the transform. */
    public void applyTransform(Transform transform, PropertyMap state, boolean undoable, boolean animate, boolean notify) {
        Transform2 moved = new Transform2(transform);
        moved.mul(state.get("matrix") instanceof Transform2 matrix ? matrix : body.getMatrix());
        body.setMatrix(moved);
        if (notify) {
            body.fireChange(ChangeType.ITEM_MOVED, undoable);
        }
    }
}
