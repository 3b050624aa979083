/*
 * Forwards every change event it receives to the dialog's preview-count update, without looking at
 * the event itself.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CounterListener implements ChangeListener {

    CounterListener(PatchSettingsDialog _target) {
        this.target = _target;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        target.updatePreviewCount();
    }

    final PatchSettingsDialog target;

}
