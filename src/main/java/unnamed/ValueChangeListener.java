/*
 * Resynchronises the settings dialog from its model on every change event, whatever the event's
 * source.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ValueChangeListener implements ChangeListener {

    ValueChangeListener(SettingsDialog2 _target) {
        this.target = _target;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        target.syncFromModel();
    }

    final SettingsDialog2 target;

}
