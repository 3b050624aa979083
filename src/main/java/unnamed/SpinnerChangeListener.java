/*
 * On each change event, reads the current value of the dialog's rangeSliderI and passes it to
 * pushLength with the flag set to true.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {

    SpinnerChangeListener(SettingsDialog2 _target) {
        this.target = _target;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        var value = target.rangeSliderI.getValue();
        target.pushLength(value, true);
    }

    final SettingsDialog2 target;
}
