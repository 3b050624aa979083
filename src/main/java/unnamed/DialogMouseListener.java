/*
 * Listens for mouse presses on a StationsFrame and ignores them. Whichever button is pressed, the
 * switch returns, so the flag and the cursor position computed beforehand are never used.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class DialogMouseListener implements MouseListener {
    
    final StationsFrame owner;

    DialogMouseListener(StationsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        boolean notFlag = StationsFrame.canShow();
        geometry.Cursor2 cursor2 = new geometry.Cursor2(e.getX(), e.getY());
        boolean flag = notFlag;
        switch (e.getButton()) {
            // Button 1 has no statements of its own and falls through to the default return.
            case MouseEvent.BUTTON1:

            default:
                return;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }
}
