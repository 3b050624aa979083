package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;

/**
 * Opens a new mail to the address a label shows when the label is clicked.
 */
class EmailLinkListener extends MouseAdapter {

    private final Component parent;
    private final String address;

    EmailLinkListener(Component parent, String address) {
        this.parent = parent;
        this.address = address;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            Desktop.getDesktop().mail(URI.create("mailto:" + address));
        } catch (IOException ex) {
            Log.logger.error(Log.stackTrace(ex));
        }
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
