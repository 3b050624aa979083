package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.utils.picking.PickResult;
import org.jogamp.vecmath.Point2d;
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
        return select(window, tube);
    }

    /** The body, added to the open project and selected. */
    private static <T extends Body> T select(MainWindow window, T body) throws Exception {
        AppContext4.getContext().getExporter().getRoot().add(body);
        SwingUtilities.invokeAndWait(() -> {
            AppContext4.getInstance().select(body);
            window.setSelectedItem(body);
        });
        return body;
    }

    /** Imports the scan of a tube (radius 0.1 round the z axis, z from 0 to 2) through Model > Import a point cloud. */
    private PointCloudImport importTube(MainWindow window) throws Exception {
        StringBuilder xyz = new StringBuilder();
        for (int j = 0; j <= 200; j++) {
            for (int k = 0; k < 120; k++) {
                double a = Math.toRadians(3 * k);
                xyz.append(0.1 * Math.cos(a)).append(' ').append(0.1 * Math.sin(a)).append(' ').append(0.01 * j).append('\n');
            }
        }
        return MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("tube.xyz"), xyz));
    }

    /** The item whose shape the view's scene holds at the point, or at the centre of its canvas (once the canvas has its size). */
    private static Object picked(BaseView view, Point32... at) throws Exception {
        Thread.sleep(1000);
        PickResult[] picks = MainMenuSupport.onEdt(() -> {
            Point2d p = at.length > 0 ? view.getCanvas().toScreen(at[0]) : new Point2d(view.getCanvas().getWidth() / 2, view.getCanvas().getHeight() / 2);
            return PickHelper.pickSorted((int) p.x, (int) p.y, view.getCanvas().getPickCanvas());
        });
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

    /** The work window's table of leaves lists the cylinder detected in the project's scan; its object view shows it detected. */
    @Test
    void theWorkWindowListsTheDetectedCylinder() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        importTube(window);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        Body cylinder = MainMenuSupport.bodies(Bond.class).get(0);
        MainMenuSupport.click(window, "workWindow");
        MainFrame2 frame = MainMenuSupport.waitFor(MainFrame2.class);
        List<Object> leaves = MainMenuSupport.onEdt(() -> {
            JTabbedPane tabs = MainMenuSupport.findComponent(frame, JTabbedPane.class);
            SearchableTreeTable table = MainMenuSupport.findComponent(tabs.getComponentAt(tabs.indexOfTab("Leaves")), SearchableTreeTable.class);
            List<Object> rows = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                rows.add(table.getItemForPath(table.getPathForRow(row)));
            }
            return rows;
        });
        assertTrue(leaves.contains(cylinder), leaves.toString());
        SwingUtilities.invokeAndWait(() -> {
            AppContext4.getInstance().select(cylinder);
            window.setSelectedItem(cylinder);
        });
        JLabel status = MainMenuSupport.onEdt(() -> label(frame.treePanel, cylinder.getName()));
        assertFalse(status.getText().contains("(not detected)"), status.getText());
    }

    /** Selecting the imported cloud's row frames its points (the view looks at their centre) and draws them. */
    @Test
    void theCloudsRowFramesAndDrawsItsPoints() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        PointCloudImport cloud = importTube(window);
        MainMenuSupport.select(window, cloud);
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        Thread.sleep(1000);
        assertTrue(new Point32(0, 0, 1).distance(view.getCamera().getCenter(null)) < 1e-3, view.getCamera().getCenter(null).toString());
        Point corner = MainMenuSupport.onEdt(() -> view.getCanvas().getLocationOnScreen());
        BufferedImage shown = new Robot().createScreenCapture(new Rectangle(corner, view.getCanvas().getSize()));
        // seen along its axis, the tube is drawn as rings round the middle of the canvas, where the view looks: hollow, as wide as high
        int left = shown.getWidth(), right = -1, top = shown.getHeight(), bottom = -1;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                if ((shown.getRGB(x, y) & 0xffffff) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertEquals((shown.getWidth() - 1) / 2.0, (left + right) / 2.0, 2);
        assertEquals((shown.getHeight() - 1) / 2.0, (top + bottom) / 2.0, 2);
        assertEquals(right - left, bottom - top, 2);
        assertTrue(right - left > 100, (right - left) + " pixels wide");
        assertEquals(0, shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2) & 0xffffff);
    }

    @Test
    void theDockable3dViewDrawsTheSelection() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = selectTube(window);
        MainMenuSupport.click(window, "viewer3d");
        Window frame = MainMenuSupport.waitFor(javax.swing.JFrame.class);
        Options view = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, Options.class));
        assertSame(tube, picked(view));
        assertEquals("3D view", ((javax.swing.JFrame) frame).getTitle());
        // the view's title in its station is the program's own (coloured by the state it begins with)
        assertEquals("3D view", MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, TextDockTitle.class).getTitleText()));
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

    /** The navigation buttons show over the main window's view: its forward button takes the eye a tenth of the way to the point it looks at. */
    @Test
    void theForwardButtonTakesTheEyeTowardsThePointLookedAt() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "navWidget").doClick();
            return null;
        });
        Thread.sleep(1000);
        // the buttons are what the empty (black) view shows: one column, forward the fifth button from the top
        Point corner = MainMenuSupport.onEdt(() -> view.getCanvas().getLocationOnScreen());
        BufferedImage shown = new Robot().createScreenCapture(new Rectangle(corner, view.getCanvas().getSize()));
        Rectangle buttons = null;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                if ((shown.getRGB(x, y) & 0xffffff) != 0) {
                    buttons = buttons == null ? new Rectangle(x, y, 1, 1) : buttons.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        assertNotNull(buttons);
        selectTube(window);
        Thread.sleep(500);
        Point32 eye = eye(view);
        Point32 expected = new Point32(eye);
        expected.interpolate(view.getCamera().getCenter(null), 0.1);

        Robot robot = new Robot();
        robot.mouseMove(corner.x + buttons.x + 15, corner.y + buttons.y + 4 * 30 + 15);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Thread.sleep(500);
        assertTrue(expected.distance(eye(view)) < 1e-6, eye(view) + " for " + expected);
    }

    /** Where the view's eye stands. */
    private static Point32 eye(BaseView view) throws Exception {
        Point32 eye = new Point32();
        MainMenuSupport.onEdt(() -> {
            view.getCanvas().getViewGeometry(null, eye, null, null);
            return null;
        });
        return eye;
    }

    /** The centre button centres the tool and the view on the centre of the selected tube's bounds, not on its placement (the origin). */
    @Test
    void theDirectionToolCentresOnTheSelectedBody() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = selectTube(window);
        MainMenuSupport.click(window, "toolPanel");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        ToolPanel tool = MainMenuSupport.findComponent(dialog, ToolPanel.class);
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.findComponent(tool, JButton.class).doClick());
        Point32 centre = tube.getBounds().getCenter();
        assertEquals(1, centre.x, 1e-6);
        assertEquals(0, centre.distance(tool.origin), 1e-6);
        assertEquals(0, centre.distance(tube.getCamera().getCenter(null)), 1e-6);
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

    /** The length typed in the measure becomes the selected item's largest size, its other sizes in proportion: the detected cylinder is scaled about its middle. */
    @Test
    void theMeasureResizesTheSelectedItem() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        importTube(window);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        Bond cylinder = MainMenuSupport.bodies(Bond.class).get(0);   // the selection once found
        BoundingBox before = cylinder.getBounds();
        double scale = 0.4 / before.getDepth(), radius = cylinder.getRadius(false);
        MainMenuSupport.click(window, "measure");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(dialog, JSpinner.class).setValue(400f);
            return null;
        });
        BoundingBox bounds = cylinder.getBounds();
        assertEquals(0.4, bounds.getDepth(), 1e-6);
        assertEquals(before.getWidth() * scale, bounds.getWidth(), 1e-6);
        assertEquals(radius * scale, cylinder.getRadius(false), 1e-6);
        assertEquals(0, before.getCenter().distance(bounds.getCenter()), 1e-6);
    }

    @Test
    void theMeasureAsksForAnItemWhenNoneIsSelected() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().selectAll(List.of(), false, null));
        MainMenuSupport.click(window, "measure");
        assertEquals("Select an item first", MainMenuSupport.waitFor(JOptionPane.class).getMessage());
    }

    /** The selected cylinder (1 m along x, placed at (5, 0, 0)) moved by the position dialog is drawn where it is now. */
    @Test
    void thePositionDialogMovesTheSelectedItemAndTheMoveIsKept() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Bond tube = new Bond(window.getSession(), AppContext4.getCurrent());
        tube.set(new Point32(0, 0, 0), new Point32(1, 0, 0), 0.2);
        tube.setName("T1", false);
        tube.move(5, 0, 0, false);
        select(window, tube);
        MainMenuSupport.click(window, "position");
        PositionDialog dialog = MainMenuSupport.waitFor(PositionDialog.class);
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.button(dialog, "Relative").doClick();
            dialog.setOffsetValues(new Vector3(0, 0.5, 0));
            SequenceDialogTest.button(dialog, "Apply").doClick();
            assertTrue(SequenceDialogTest.button(dialog, "OK").isEnabled());
            SequenceDialogTest.button(dialog, "OK").doClick();
            return null;
        });
        assertEquals(0, tube.getPosition().distance(new Point32(5, 0.5, 0)), 1e-9);
        assertSame(tube, picked(MainMenuSupport.findComponent(window.getContentPane(), Options.class), new Point32(5.5, 0.5, 0)));

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        List<Body> kept = MainMenuSupport.bodies(Body.class);
        assertEquals("T1", kept.get(0).getName());
        assertEquals(0, kept.get(0).getPosition().distance(new Point32(5, 0.5, 0)), 1e-9);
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
