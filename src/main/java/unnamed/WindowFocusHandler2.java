/*
 * Window focus listener that, whenever the window gains focus, refreshes the owner's view when it
 * has a context and then reselects the language; losing focus does nothing.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler2 implements WindowFocusListener {

    final Screen owner;

    WindowFocusHandler2(Screen frame) {
        owner = frame;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        // The refresh is skipped when there is no context yet, but the language is still selected.
        if (owner.context != null)
            owner.context.getView().refresh();
        owner.selectLanguage();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {

    }

}
