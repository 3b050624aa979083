package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Puts the key handler of the result window in front of the others while the window has the focus.
 */
class FocusTracker2 implements WindowFocusListener {

    final MainWindow owner;

    FocusTracker2(MainWindow window) {
        owner = window;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        AppContext3.current().addHandler(owner);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {

    }

}
