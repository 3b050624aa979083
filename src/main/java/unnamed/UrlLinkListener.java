package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the web address a label shows in the desktop's browser when the label is clicked.
 */
class UrlLinkListener extends MouseAdapter {

    private final Component parent;
    private final String address;

    UrlLinkListener(Component parent, String address) {
        this.parent = parent;
        this.address = address;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Browser.open(Browser.createUrl(address, false));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getDefaultCursor());
    }
}
