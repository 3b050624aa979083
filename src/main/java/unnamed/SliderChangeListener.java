/*
 * Swing slider listener that works in one of two modes, picked by its constructor: with a frame,
 * it pushes the slider's offset from a start value to an attribute; otherwise it forwards the
 * owner dialog's range slider value as alpha.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {

    final SettingsDialog2 owner;
    private final ProfileFrame frame;
    private final int startValue;
    private final Attribute attribute;

    /**
     * Dialog mode: frame stays null, so stateChanged takes the alpha branch.
     */
    SliderChangeListener(SettingsDialog2 settingsDialog) {
        owner = settingsDialog;
        frame = null;
        startValue = 0;
        attribute = null;
    }

    /** A pose slider of the frame: moves the attribute by the slider's distance from its start value. */
    SliderChangeListener(ProfileFrame frame, int startValue, Attribute attribute) {
        owner = null;
        this.frame = frame;
        this.startValue = startValue;
        this.attribute = attribute;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (frame != null) {
            // The event source must be a JSlider; starting at 50 and moved to 65, it pushes +15.
            frame.pushSlider(attribute, ((JSlider) e.getSource()).getValue() - startValue);
            return;
        }
        // Reads the owner's range slider rather than the event source.
        owner.pushAlpha(owner.rangeSliderJ.getValue(), true);
    }

}
