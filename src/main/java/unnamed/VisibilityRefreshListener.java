/*
 * Refreshes the settings dialog's tab icons on change events, but only while the dialog is
 * visible.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class VisibilityRefreshListener implements ChangeListener {

    VisibilityRefreshListener(SettingsDialog _target) {
        this.target = _target;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Events that arrive while the dialog is hidden are dropped, not queued.
        if (target.isVisible()) {
            target.refreshTabIcons();
        }
    }

    final SettingsDialog target;
}
