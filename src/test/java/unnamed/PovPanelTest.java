package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import geometry.Point32;
import geometry.Vector3;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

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

    /** The open panel's location and field of view go into its XML element; a new panel shows them again. */
    @Test
    void stateIsSavedAsXmlAndLoadedIntoANewPanel() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        AppContext3 context = new AppContext3();
        // the stored view settings the panels start from
        context.getSettings().put("fieldOfView", 1.2);
        context.getSettings().put("level", 0.0);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element views = doc.createElement("views");
        PovPanel[] loaded = new PovPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            PovPanel pov = new PovPanel(null, context, false, false);
            pov.onVisibilityChanged(true);
            PovLocation roof = new PovLocation("roof", "k-roof", new ProjectNode(), new Point32(5, 0, 9), new Vector3(0, 1, 0), false, null);
            pov.showLocation(roof, null, null, false, 0.8, NameFormat.PRIMARY, true);
            pov.saveToXml(doc, views);

            loaded[0] = new PovPanel(null, context, false, false);
            loaded[0].loadFromXml((Element) views.getFirstChild(), null);
            pov.onVisibilityChanged(false);
        });
        assertEquals("roof", views.getElementsByTagName("location").item(0).getTextContent());
        assertEquals("open", views.getElementsByTagName("state").item(0).getTextContent());
        assertSame(AppContext5.getInstance().findById("roof"), loaded[0].getCurrentLocation());
        assertEquals(0.8, loaded[0].getCanvas().getFov(), 1e-6);
        SwingUtilities.invokeAndWait(() -> loaded[0].onVisibilityChanged(false));
    }

    /** A click in the middle of the panel hits the location's picture 100 m straight ahead; one at the left edge, 23 degrees aside. */
    @Test
    void aClickPicksThePictureOfTheLocation() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // a bare context: nothing stored, the panel keeps its own field of view
        AppContext3 context = new AppContext3();
        JFrame frame = new JFrame();
        PovPanel[] panel = new PovPanel[1];
        PovLocation stair = new PovLocation("stair", "k-stair", new ProjectNode(), new Point32(5, 0, 9), new Vector3(0, 1, 0), false, null);
        try {
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new PovPanel(null, context, false, false);
                frame.add(panel[0]);
                frame.setSize(400, 300);
                frame.setVisible(true);
                panel[0].showLocation(stair, null, null, false, 0.8, NameFormat.PRIMARY, true);
            });
            MainMenuSupport.drawn(panel[0].getCanvas()); // the canvas takes its size and draws the location
            PickHit[] hits = new PickHit[2];
            SwingUtilities.invokeAndWait(() -> {
                int w = panel[0].getCanvas().getWidth(), h = panel[0].getCanvas().getHeight();
                hits[0] = panel[0].pickAt(w / 2, h / 2, null, false, false, 0, true);
                hits[1] = panel[0].pickAt(0, h / 2, null, false, false, 0, true);
            });
            assertSame(stair, hits[0].getPayload());
            assertEquals(-100, hits[0].getRootMap().z, 0.01);
            assertEquals(0, hits[0].getRootMap().x, 0.5);
            // the view is 0.8 rad wide: its left edge lies 0.4 rad (23 degrees) to the left
            assertEquals(-100 * Math.sin(0.4), hits[1].getRootMap().x, 0.5);
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                panel[0].onVisibilityChanged(false);
                frame.dispose();
            });
        }
    }
}
