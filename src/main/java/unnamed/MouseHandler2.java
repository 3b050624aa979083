package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Closes the colour chooser when the mouse leaves it.
 */
class MouseHandler2 extends MouseAdapter {
    final ColorChooserDialog dialog;

    MouseHandler2(final ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        if (!ColorChooserDialog.isPointerOver(dialog.contentPanel)) {
            dialog.dispose();
        }
    }
}
