package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import geometry.Point32;
import geometry.Vector3;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class PovPanelTest {

    @Test
    void showingLocationsStepsTheHistoryAndRemovingOneStepsBack() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        PovPanel[] panel = new PovPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new PovPanel(null, null, false, false));
        PovPanel pov = panel[0];
        PovLocation hall = new PovLocation("hall", "k-hall", null, new Point32(0, 0, 0), new Vector3(0, 1, 0), false, null);
        PovLocation yard = new PovLocation("yard", "k-yard", null, new Point32(5, 0, 0), new Vector3(0, 1, 0), false, null);

        pov.showLocation(hall, null, null, false, 1.0, NameFormat.PRIMARY, true);
        pov.showLocation(yard, null, null, false, 1.0, NameFormat.PRIMARY, true);

        // two entries, the second one current: "hall" lies behind, nothing ahead
        assertSame(yard, pov.getCurrentLocation());
        assertEquals(1, pov.getHistoryIndex());
        assertArrayEquals(new String[] {"hall"}, pov.getBackHistoryNames());
        assertArrayEquals(new String[0], pov.getForwardHistoryNames());
        assertSame(hall, AppContext5.getInstance().findById("hall"));

        // removing the location behind takes its entry out and moves the index back with it
        pov.removeFromHistory(hall);
        assertEquals(0, pov.getHistoryIndex());
        assertArrayEquals(new String[0], pov.getBackHistoryNames());
    }
}
