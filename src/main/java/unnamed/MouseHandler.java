package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the context menu of the list panel's entry under the mouse on the popup trigger.
 */
class MouseHandler extends MouseAdapter {
    final ListPanel panel;

    MouseHandler(final ListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        popup(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        popup(e);
    }

    private void popup(final MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int index = panel.list.locationToIndex(e.getPoint());
        if (index < 0) {
            return;
        }
        panel.list.setSelectedIndex(index);
        panel.showContextMenu(e);
    }
}
