package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Re-applies the filter of the import dialog each time it is shown.
 */
class ComponentListener extends ComponentAdapter {
    final ImportDialog owner;

    ComponentListener(final ImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        owner.applyFilter();
    }
}
