/*
 * Sets the owner's searchActive flag to true when the window gains focus and false when it loses
 * it.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusListener2
        implements WindowFocusListener {
    /**
     * Both focus callbacks write their flag into this shared object.
     */
    final MainWindowState owner;

    FocusListener2(MainWindowState owner) {
        this.owner = owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent evt) {
        owner.searchActive = true;
    }

    @Override
    public void windowLostFocus(WindowEvent evt) {
        owner.searchActive = false;
    }
}
