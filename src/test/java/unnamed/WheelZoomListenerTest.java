package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import geometry.Point32;

class WheelZoomListenerTest {

    private static MouseWheelEvent wheel(int modifiers, int rotation) {
        return new MouseWheelEvent(new JPanel(), MouseEvent.MOUSE_WHEEL, 0L, modifiers, 0, 0, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation);
    }

    @Test
    void ctrlWheelGrowsAndShrinksTheSphereByATenth() {
        SphereItem sphere = new SphereItem(null, null);
        sphere.moveTo(new Point32(1, 2, 3));
        sphere.setRadius(2, false);
        sphere.constraintSolver = new ConstraintSolver();
        WheelZoomListener zoom = new WheelZoomListener(sphere, null);

        // up: 2 * 1.1
        zoom.eventDispatched(wheel(InputEvent.CTRL_DOWN_MASK, -1));
        assertEquals(2.2, sphere.getSizeZ(false), 1e-6);
        // down: 2.2 * 0.9
        zoom.eventDispatched(wheel(InputEvent.CTRL_DOWN_MASK, 1));
        assertEquals(1.98, sphere.getSizeZ(false), 1e-6);
        // without Ctrl the wheel is the view's
        zoom.eventDispatched(wheel(0, -1));
        assertEquals(1.98, sphere.getSizeZ(false), 1e-6);
    }
}
