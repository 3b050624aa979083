package unnamed;

import java.util.EventListener;

public interface ItemListener2 extends EventListener {
    void itemAdded(Row item);
    void itemRemoved(Row item);
    void itemChanged(Row item);
}
