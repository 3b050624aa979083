package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.utils.picking.PickResult;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainMenuViewTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** A tube from the base at the origin along x to 1, added to the open project and selected. */
    private static TubeObject selectTube(MainWindow window) throws Exception {
        TubeObject tube = new TubeObject(window.getSession(), AppContext4.getCurrent());
        tube.rename("T1");
        tube.baseCoordinates = new Coordinates().withOriginAndNormal(new Point32(0, 0, 0), new Vector3(1, 0, 0));
        tube.targetCoordinates = new Coordinates().withOriginAndNormal(new Point32(1, 0, 0), new Vector3(1, 0, 0));
        tube.rebuildGeometry();
        AppContext4.getContext().getExporter().getRoot().add(tube);
        SwingUtilities.invokeAndWait(() -> {
            AppContext4.getInstance().select(tube);
            window.setSelectedItem(tube);
        });
        return tube;
    }

    /** The item whose shape the view's scene holds at the centre of its canvas (once the canvas has its size). */
    private static Object picked(BaseView view) throws Exception {
        Thread.sleep(1000);
        PickResult[] picks = MainMenuSupport.onEdt(() -> PickHelper.pickSorted(view.getCanvas().getWidth() / 2,
                view.getCanvas().getHeight() / 2, view.getCanvas().getPickCanvas()));
        return picks == null ? null : SceneGraphLookup.getAncestorUserDataOfType(picks[0].getObject());
    }

    /** The view frames the tube's end and lights it: the centre of the canvas is not the black background. */
    @Test
    void theMainWindowDrawsTheSelectedTubeAndPicksItAtTheCentre() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = selectTube(window);
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        assertSame(tube, picked(view));
        Point centre = MainMenuSupport.onEdt(() -> view.getCanvas().getLocationOnScreen());
        centre.translate(view.getCanvas().getWidth() / 2, view.getCanvas().getHeight() / 2);
        assertNotEquals(Color.BLACK, new Robot().getPixelColor(centre.x, centre.y));
    }

    @Test
    void theWorkWindowShowsTheSelectedTubeInItsObjectView() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "workWindow");
        MainFrame2 frame = MainMenuSupport.waitFor(MainFrame2.class);
        selectTube(window);
        JLabel status = MainMenuSupport.onEdt(() -> label(frame.treePanel, "T1"));
        assertEquals("T1:  (not detected)", status.getText());
    }

    @Test
    void theDockable3dViewDrawsTheSelection() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = selectTube(window);
        MainMenuSupport.click(window, "viewer3d");
        Window frame = MainMenuSupport.waitFor(javax.swing.JFrame.class);
        Options view = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, Options.class));
        assertSame(tube, picked(view));
    }

    @Test
    void thePointOfViewDockShowsItsPanelWithoutALocation() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "povView");
        Window frame = MainMenuSupport.waitFor(javax.swing.JFrame.class);
        PovPanel pov = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, PovPanel.class));
        assertTrue(pov.isShowing());
        assertTrue(((javax.swing.JFrame) frame).getTitle().endsWith(" (no location)"));
    }

    @Test
    void navigationButtonsGoOverTheMainWindowsView() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        int listeners = view.getCanvas().getMouseListeners().length;
        MainMenuSupport.item(window, "navWidget").doClick();
        assertTrue(view.getCanvas().getMouseListeners().length > listeners);
    }

    @Test
    void theDirectionToolCentresOnTheSelectedBody() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        selectTube(window);
        MainMenuSupport.click(window, "toolPanel");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        ToolPanel tool = MainMenuSupport.findComponent(dialog, ToolPanel.class);
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.findComponent(tool, JButton.class).doClick());
        assertEquals(new Point32(0, 0, 0), tool.origin);
    }

    @Test
    void theVertexListShowsTheSelectedShape() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        BaseShape shape = new BaseShape();
        shape.setVertices(List.of(new Point32(0, 0, 0), new Point32(3, 4, 0), new Point32(3, 4, 12)));
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(shape));
        MainMenuSupport.click(window, "vertexList");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        JTable table = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTable.class));
        assertEquals(3, table.getRowCount());
        assertEquals("5", table.getValueAt(1, 2));
    }

    @Test
    void theMeasureEditorStartsFromTheSelectedItemsSize() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Body body = new Body();
        body.applyDimensions(new double[] { 0.5, 0.2, 0.1 }, false, false);
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(body));
        MainMenuSupport.click(window, "measure");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        assertEquals("500 + 0 = 500", MainMenuSupport.onEdt(() -> label(dialog, "=")).getText());
    }

    @Test
    void thePositionDialogMovesTheSelectedItemAndTheMoveIsKept() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = selectTube(window);
        tube.move(5, 0, 0, false);
        MainMenuSupport.click(window, "position");
        PositionDialog dialog = MainMenuSupport.waitFor(PositionDialog.class);
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.button(dialog, "Relative").doClick();
            dialog.setOffsetValues(new Vector3(1, 2, 3));
            SequenceDialogTest.button(dialog, "Apply").doClick();
            assertTrue(SequenceDialogTest.button(dialog, "OK").isEnabled());
            SequenceDialogTest.button(dialog, "OK").doClick();
            return null;
        });
        assertEquals(0, tube.getPosition().distance(new Point32(6, 2, 3)), 1e-9);

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        List<Body> kept = new ArrayList<>();
        AppContext4.getCurrent().getExporter().getRoot().forEachItem(kept::add);
        assertEquals("T1", kept.get(0).getName());
        assertEquals(0, kept.get(0).getPosition().distance(new Point32(6, 2, 3)), 1e-9);
    }

    /** The first label under the container whose text holds the part. */
    private static JLabel label(Container container, String part) {
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof JLabel l && l.getText() != null && l.getText().contains(part)) {
                return l;
            }
            JLabel found = child instanceof Container inner ? label(inner, part) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
