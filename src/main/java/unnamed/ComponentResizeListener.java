package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Draws the library browser's scene again when the window changes size.
 */
class ComponentResizeListener extends ComponentAdapter {
    final LibraryBrowserDialog owner;

    ComponentResizeListener(LibraryBrowserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        owner.refresh();
    }
}
