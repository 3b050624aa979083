/*
 * Listener callbacks that receive an ItemRow when one is added, removed or changed.
 */
package unnamed;

import java.util.EventListener;

public interface ItemListener2 extends EventListener {
    void itemAdded(ItemRow item);
    void itemRemoved(ItemRow item);
    void itemChanged(ItemRow item);
}
