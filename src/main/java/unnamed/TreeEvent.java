package unnamed;

import java.util.List;

/**
 * A change of the structure of the model: what changed, the bundle (group) and the body it
 * concerns, and for changes of several groups the groups and items involved.
 */
public class TreeEvent {

    private final ChangeType type;
    private final Bundle bundle;
    private final Body item;
    private final List<?> items;
    private final List<?> relatedItems;
    private final boolean lightweight;

    public TreeEvent(ChangeType type, Bundle bundle, Body item, List<?> items, List<?> relatedItems, boolean lightweight) {
        this.type = type;
        this.bundle = bundle;
        this.item = item;
        this.items = items;
        this.relatedItems = relatedItems;
        this.lightweight = lightweight;
    }

    public ChangeType getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Body getItem() {
        return item;
    }

    public List<?> getItems() {
        return items;
    }

    public List<?> getRelatedItems() {
        return relatedItems;
    }

    /** @return whether only the look changed, so a repaint is enough */
    public boolean isLightweight() {
        return lightweight;
    }
}
