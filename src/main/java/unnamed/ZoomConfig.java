package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A body that the model events carry: it points at the item it belongs to, the target
 * whose node the item tree updates.
 */
public class ZoomConfig extends Body {

    private final Map<String, Item> entries = new LinkedHashMap<>();

    public ZoomConfig(ItemInfo info, AppContext6 context) {
        super(info, context);
    }

    /** @return the item the body belongs to */
    public ItemInfo getTarget() {
        return getMeta();
    }

    /** @return the id of the item the body belongs to, or -1 when it has none */
    public long getTargetId() {
        ItemInfo target = getTarget();
        return target != null ? target.getId() : -1L;
    }

    /** @return the areas of the body by name, in the order they were added */
    public Map<String, Item> getEntries() {
        return entries;
    }
}
