package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Redraws the slider when it gains or loses the focus, which its knob shows.
 */
class SliderFocusListener implements FocusListener {
    final DragSlider slider;

    SliderFocusListener(final DragSlider slider) {
        this.slider = slider;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        slider.repaint();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        slider.repaint();
    }
}
