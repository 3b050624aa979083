/*
 * Property-change listener tied to a LibraryBrowserDialog that takes no action on any event.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class OwnerPropertyWatcher
  implements PropertyChangeListener {

    final LibraryBrowserDialog owner;

    OwnerPropertyWatcher(LibraryBrowserDialog owner) {
        this.owner = owner;
    }

    /**
     * Does nothing, whatever property changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

}
