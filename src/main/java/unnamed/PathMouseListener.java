package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

/**
 * Opens the folder of a path in the desktop's file browser when the label
 * showing the path is clicked; the hand cursor shows that it can be.
 */
class PathMouseListener extends MouseAdapter {

    private final Path path;
    private final Component parent;

    PathMouseListener(Path path, Component parent) {
        this.path = path;
        this.parent = parent;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Browser.openFolder(path);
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
