/*
 * Keeps a LibraryBrowserDialog reference and receives property-change events without reacting to
 * them.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class OwnerPropertyListener
  implements PropertyChangeListener {

    final LibraryBrowserDialog owner;

    OwnerPropertyListener(LibraryBrowserDialog owner) {
        this.owner = owner;
    }

    /**
     * Empty body, so every event is ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

}
