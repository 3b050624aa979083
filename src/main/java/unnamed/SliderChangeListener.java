package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {

    final SettingsDialog2 owner;

    SliderChangeListener(SettingsDialog2 settingsDialog) {
        owner = settingsDialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        owner.pushAlpha(owner.rangeSliderJ.getValue(), true);
    }

}
