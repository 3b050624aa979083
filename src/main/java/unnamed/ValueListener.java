/*
 * Event listener that receives each delivered value wrapped in a ValueHolder3.
 */
package unnamed;

import java.util.EventListener;

public interface ValueListener extends EventListener {
    void onValue(ValueHolder3 valueHolder);
}
