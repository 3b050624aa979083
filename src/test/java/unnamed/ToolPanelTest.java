package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import org.junit.jupiter.api.Test;

class ToolPanelTest {

    private static InteractionState at(double x, double y, double z) {
        InteractionState state = new InteractionState();
        state.pick = new PickHit(new Point32(x, y, z), PickFilter2.MOUSE_CLICK);
        return state;
    }

    @Test
    void directionFromTwoPickedPoints() {
        ToolPanel tool = new ToolPanel(Message2.blank, true, true, ColumnType2.DIRECTION3, State.ENABLED, null);
        tool.startPicking();
        assertTrue(tool.hasSession());
        assertFalse(MainMenuSupport.findComponent(tool.vector, javax.swing.JSpinner.class).isEnabled());

        assertTrue(tool.handleClick(at(1, 2, 3)));
        assertTrue(tool.handleDrag(at(1, 2, 5)));
        // from (1,2,3) to (1,2,5): the unit vector along z
        assertEquals(1.0, tool.getValue().z, 1e-6);
        assertEquals(0.0, tool.getValue().x, 1e-6);

        // the second point ends the picking
        assertTrue(tool.handleClick(at(1, 2, 5)));
        assertFalse(tool.hasSession());
        assertTrue(MainMenuSupport.findComponent(tool.vector, javax.swing.JSpinner.class).isEnabled());

        tool.negate();
        assertEquals(-1.0, tool.getValue().z, 1e-6);
    }
}
