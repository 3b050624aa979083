/*
 * Keeps the host workspace's focus registry in step with one window: the window is registered when
 * it gains focus and unregistered when it loses focus.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class DialogWindowFocusListener implements WindowFocusListener {

    final Window owner;
    private final Workspace host;

    DialogWindowFocusListener(Window owner, Workspace application) {
        this.owner = owner;
        this.host = application;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        host.getFocusRegistry().register(owner);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        host.getFocusRegistry().unregister(owner);
    }
}
