package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class DragSliderTest {

    private static MouseEvent at(DragSlider slider, int id, int x, int button) {
        return new MouseEvent(slider, id, 0L, 0, x, 10, 1, false, button);
    }

    @Test
    void pressAndDragSetTheRangeInSteps() {
        DragSlider slider = new DragSlider(0, 100, 5, true, true, false);
        slider.setSize(215, 20);
        // painting measures the track: 215 - 5 - 10 = 200 pixels
        slider.paint(new BufferedImage(215, 20, BufferedImage.TYPE_INT_ARGB).getGraphics());

        // the left button moves the lower end: x 105 is 51 %, down to the step 50
        slider.mousePressed(at(slider, MouseEvent.MOUSE_PRESSED, 105, MouseEvent.BUTTON1));
        assertEquals(100, slider.getValue());
        // the right button moves the upper end: x 165 is 81 %, 80
        slider.mousePressed(at(slider, MouseEvent.MOUSE_PRESSED, 165, MouseEvent.BUTTON3));
        assertEquals(80, slider.getValue());
        // dragged below the lower end (50) to x 45, 21 %: 20, and the lower end gives way
        slider.mouseDragged(at(slider, MouseEvent.MOUSE_DRAGGED, 45, MouseEvent.BUTTON3));
        assertEquals(20, slider.getValue());
        // and past the track it stops at the maximum
        slider.mouseDragged(at(slider, MouseEvent.MOUSE_DRAGGED, 400, MouseEvent.BUTTON3));
        assertEquals(100, slider.getValue());
    }
}
