package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * A change of the selection shared by the views and tables: its kind, the bodies and the tree items concerned.
 */
public class ChangeEvent3 {

    private final SelectionEventType type;
    private final Set<Body> bodies;
    private final Collection<ItemInfo> itemInfos;

    public ChangeEvent3(SelectionEventType type, Set<Body> bodies, Collection<ItemInfo> itemInfos) {
        this.type = type;
        this.bodies = bodies;
        this.itemInfos = itemInfos;
    }

    public SelectionEventType getType() {
        return type;
    }

    public SelectionEventType type() {
        return type;
    }

    public SelectionEventType getSelectionType() {
        return type;
    }

    public Set<Body> getItems() {
        return bodies;
    }

    public Set<Body> bodies() {
        return bodies;
    }

    public Set<Body> getBodies() {
        return bodies;
    }

    public Collection<ItemInfo> getItemInfos() {
        return itemInfos;
    }
}
