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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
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
        return importTube(window, new Point32(0, 0, 0));
    }

    /** Imports the scan of a tube of radius 0.1 from the base 2 m upwards (along z) through Model > Import a point cloud. */
    private PointCloudImport importTube(MainWindow window, Point32 base) throws Exception {
        StringBuilder xyz = new StringBuilder();
        for (int j = 0; j <= 200; j++) {
            for (int k = 0; k < 120; k++) {
                double a = Math.toRadians(3 * k);
                xyz.append(base.x + 0.1 * Math.cos(a)).append(' ').append(base.y + 0.1 * Math.sin(a)).append(' ').append(base.z + 0.01 * j).append('\n');
            }
        }
        return MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("tube.xyz"), xyz));
    }

    /** The item whose shape the view's scene holds at the point, or at the centre of its canvas (once the canvas has drawn it). */
    static Object picked(BaseView view, Point32... at) throws Exception {
        MainMenuSupport.drawn(view.getCanvas());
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
        assertNotEquals(Color.BLACK, centre(view));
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

    /**
     * The work window's table of leaves lists the cylinder detected in the project's scan (away from the origin), in the
     * project reopened; its object view shows it detected (its export enabled) and looks at it, also in its Detail view.
     */
    @Test
    void theWorkWindowListsTheDetectedCylinder() throws Exception {
        MainWindow scanned = MainMenuSupport.open(folder);
        importTube(scanned, new Point32(3, 2, 0));
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(scanned, "model.detect").doClick();
            return null;
        });
        MainMenuSupport.closeAll();
        MainWindow window = MainMenuSupport.open(folder);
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
        assertTrue(MainMenuSupport.findComponent(frame.treePanel, javax.swing.AbstractButton.class, b -> b.getAction() instanceof ExportAction).isEnabled());
        assertLooksAt(frame.treePanel, cylinder.getBounds().getCenter());
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.button(frame.treePanel, "Detail view").doClick();
            return null;
        });
        assertLooksAt(frame.treePanel, cylinder.getBounds().getCenter());
    }

    /** Imports the scan of a tube, runs Model > Detect on it and opens View > Work window on the cylinder found, selected in the tree. */
    private MainFrame2 workWindowOnTheDetectedCylinder(MainWindow window) throws Exception {
        importTube(window, new Point32(3, 2, 0));
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        MainMenuSupport.click(window, "workWindow");
        MainFrame2 frame = MainMenuSupport.waitFor(MainFrame2.class);
        MainMenuSupport.select(window, MainMenuSupport.bodies(Bond.class).get(0));
        return frame;
    }

    /**
     * Hide the item of the work window hides the detected cylinder shown there as the tree's Hide does everywhere: its view and the
     * main window's leave it out, the project keeps it hidden, and it stays the item of the work window and the main window.
     */
    @Test
    void theWorkWindowHidesTheDetectedCylinder() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainFrame2 frame = workWindowOnTheDetectedCylinder(window);
        Bond cylinder = MainMenuSupport.bodies(Bond.class).get(0);
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        assertSame(cylinder, picked(view, cylinder.getBounds().getCenter()));
        assertNotEquals(Color.BLACK, centre(frame.treePanel));
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.button(frame.treePanel, "Hide the item").doClick();
            return null;
        });
        assertEquals(Color.BLACK, centre(frame.treePanel));
        assertEquals(null, picked(view, cylinder.getBounds().getCenter()));
        assertTrue(Files.readAllLines(folder.resolve("items.txt")).stream().anyMatch(line -> line.startsWith(Bond.class.getName() + "\t")
                && line.endsWith("\t000")), Files.readString(folder.resolve("items.txt")));
        assertSame(cylinder, MainMenuSupport.onEdt(() -> frame.getCurrentNode()));
        assertSame(cylinder, MainMenuSupport.onEdt(() -> window.getSelectedItem()));
    }

    /** Export the item of the work window runs the batch of the detected cylinder: after Start, the row of the chain's window shows the run's end. */
    @Test
    void theWorkWindowsExportShowsTheEndOfItsRun() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainFrame2 frame = workWindowOnTheDetectedCylinder(window);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.button(frame.treePanel, "Export the item").doClick();
            return null;
        });
        JTable rows = MainMenuSupport.waitFor(ResultTable2.class);
        JFrame chain = (JFrame) SwingUtilities.getWindowAncestor(rows);
        assertEquals("Task chain", chain.getTitle());
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(chain, "Start").doClick());
        int progress = rows.getColumnModel().getColumnIndex("Progress");
        Callable<Integer> shown = () -> MainMenuSupport.findComponent(rows.prepareRenderer(rows.getCellRenderer(0, progress), 0, progress),
                JProgressBar.class).getValue();
        for (int i = 0; i < 100 && MainMenuSupport.onEdt(shown) < 100; i++) {
            Thread.sleep(100);
        }
        assertEquals(100, MainMenuSupport.onEdt(shown));
    }

    /** The colour of the middle of the view's canvas, once it has drawn what the program set up. */
    static Color centre(BaseView view) throws Exception {
        MainMenuSupport.drawn(view.getCanvas());
        Point centre = MainMenuSupport.onEdt(() -> view.getCanvas().getLocationOnScreen());
        centre.translate(view.getCanvas().getWidth() / 2, view.getCanvas().getHeight() / 2);
        return new Robot().getPixelColor(centre.x, centre.y);
    }

    /** The point lies on the line the view's eye looks along. */
    private static void assertLooksAt(BaseView view, Point32 point) throws Exception {
        Point32 eye = new Point32();
        Vector3 direction = new Vector3();
        MainMenuSupport.onEdt(() -> {
            view.getCanvas().getViewGeometry(direction, eye, null, null);
            return null;
        });
        Vector3 toPoint = new Vector3(point.x - eye.x, point.y - eye.y, point.z - eye.z);
        Vector3 across = new Vector3();
        across.cross(toPoint, direction);
        assertEquals(0, across.length(), 1e-3, eye + " looking along " + direction);
    }

    /** Selecting the imported cloud's row frames its points (the view looks at their centre) and draws them. */
    @Test
    void theCloudsRowFramesAndDrawsItsPoints() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        PointCloudImport cloud = importTube(window);
        MainMenuSupport.select(window, cloud);
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        MainMenuSupport.drawn(view.getCanvas());
        assertTrue(new Point32(0, 0, 1).distance(view.getCamera().getCenter(null)) < 1e-3, view.getCamera().getCenter(null).toString());
        assertTubeSeenAlongItsAxis(view);
    }

    /**
     * Seen along its axis, the tube is drawn as rings round the middle of the canvas, where the view looks: hollow, as wide as high.
     * The picture is read once the canvas has drawn what the program set up (a card of the message area, shown or closed meanwhile,
     * resizes the canvas: its next frame is read; a cloud just opened draws its points once they are read).
     */
    private static void assertTubeSeenAlongItsAxis(BaseView view) throws Exception {
        BufferedImage shown;
        int left, right, top, bottom;
        int tries = 0;
        do {
            MainMenuSupport.drawn(view.getCanvas());
            Point corner = MainMenuSupport.onEdt(() -> view.getCanvas().getLocationOnScreen());
            shown = new Robot().createScreenCapture(new Rectangle(corner, view.getCanvas().getSize()));
            left = shown.getWidth();
            right = -1;
            top = shown.getHeight();
            bottom = -1;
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
        } while (++tries < 50 && (right < 0 || Math.abs((shown.getWidth() - 1) / 2.0 - (left + right) / 2.0) > 2
                || Math.abs((shown.getHeight() - 1) / 2.0 - (top + bottom) / 2.0) > 2));
        assertEquals((shown.getWidth() - 1) / 2.0, (left + right) / 2.0, 2);
        assertEquals((shown.getHeight() - 1) / 2.0, (top + bottom) / 2.0, 2);
        assertEquals(right - left, bottom - top, 2);
        assertTrue(right - left > 100, (right - left) + " pixels wide");
        assertEquals(0, shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2) & 0xffffff);
    }

    /** The cloud moved with View > Position is bounded and drawn at its new place, also in the project reopened: its row frames the moved tube. */
    @Test
    void theCloudMovedWithPositionIsDrawnAndBoundedWhereItIsNow() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        PointCloudImport cloud = importTube(window);
        MainMenuSupport.select(window, cloud);
        position(window, new Vector3(3, 2, 0));
        assertTubeFramedAt(window, cloud, new Point32(3, 2, 1));
        MainMenuSupport.closeAll();
        window = MainMenuSupport.open(folder);
        assertTubeFramedAt(window, MainMenuSupport.loaded(MainMenuSupport.bodies(PointCloudImport.class).get(0)), new Point32(3, 2, 1));
    }

    /** The cloud's bounds have their centre at the point, and its row, selected anew, frames the tube there. */
    private static void assertTubeFramedAt(MainWindow window, PointCloudImport cloud, Point32 centre) throws Exception {
        assertEquals(0, centre.distance(cloud.getBounds().getCenter()), 1e-3, cloud.getBounds().toString());
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(window, SearchableTreeTable.class).clearSelection();
            return null;
        });
        MainMenuSupport.select(window, cloud);
        assertTubeSeenAlongItsAxis(MainMenuSupport.findComponent(window.getContentPane(), Options.class));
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

    /** An open View > 3D view frames the item whose row is selected next, as it framed the first: the centre of its canvas picks it. */
    @Test
    void theDockable3dViewFramesANewlySelectedItem() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "sphere", new Point32(1.0, 1.0, 0), new Point32(1.3, 1.0, 0));
        MainMenuSupport.place(window, "sphere", new Point32(-1.0, 1.0, 0), new Point32(-0.7, 1.0, 0));
        List<SphereItem> spheres = MainMenuSupport.bodies(SphereItem.class);
        MainMenuSupport.select(window, spheres.get(0));
        MainMenuSupport.click(window, "viewer3d");
        Window frame = MainMenuSupport.waitFor(javax.swing.JFrame.class);
        Options view = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, Options.class));
        assertSame(spheres.get(0), picked(view));
        MainMenuSupport.select(window, spheres.get(1));
        assertSame(spheres.get(1), picked(view));
    }

    @Test
    void thePointOfViewDockShowsItsPanelWithoutALocation() throws Exception {
        PovPanel pov = pointOfView(MainMenuSupport.open(folder));
        assertTrue(pov.isShowing());
        assertTrue(((javax.swing.JFrame) SwingUtilities.getWindowAncestor(pov)).getTitle().endsWith(" (no location)"));
    }

    /** Opens View > Point of view: the panel of the dock it shows in a frame of its own. */
    private static PovPanel pointOfView(MainWindow window) throws Exception {
        MainMenuSupport.click(window, "povView");
        Window frame = MainMenuSupport.waitFor(javax.swing.JFrame.class);
        return MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, PovPanel.class));
    }

    /** The dock's button labelled with the location behind steps back to it. */
    @Test
    void theBackButtonOfThePointOfViewDockStepsBack() throws Exception {
        PovPanel pov = pointOfView(MainMenuSupport.open(folder));
        bibliothek.gui.Dockable dock = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(SwingUtilities.getWindowAncestor(pov),
                bibliothek.gui.dock.SplitDockStation.class).getDockable(0));
        PovLocation roof = null;
        for (String name : List.of("hall", "yard", "roof")) {
            roof = new PovLocation(name, "k-" + name, null, new Point32(name.length(), 0, 0), new Vector3(0, 1, 0), false, null);
            pov.showLocation(roof, null, null, false, 1.0, NameFormat.PRIMARY, true);
        }
        pov.removeFromHistory(roof);   // yard is current again, hall behind it
        bibliothek.gui.dock.action.DockActionSource actions = dock.getLocalActionOffers();
        for (int i = 0; i < actions.getDockActionCount(); i++) {
            if (actions.getDockAction(i) instanceof bibliothek.gui.dock.action.actions.SimpleButtonAction button
                    && "Back: hall".equals(button.getText(dock))) {
                SwingUtilities.invokeAndWait(() -> button.action(dock));
            }
        }
        assertEquals(0, pov.getHistoryIndex());
    }

    /** Two photos dropped on the point-of-view panel become one media source looking where they were dropped, kept with the project. */
    @Test
    void photosDroppedOnThePointOfViewAreAMediaSourceOfTheProject() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        List<File> photos = new ArrayList<>();
        for (String name : List.of("north.png", "east.png")) {
            photos.add(folder.resolve(name).toFile());
            ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", photos.get(photos.size() - 1));
        }
        PovPanel pov = pointOfView(window);
        MainMenuSupport.drawn(pov.getCanvas());   // the canvas has its size
        Point at = MainMenuSupport.onEdt(() -> new Point(pov.getCanvas().getWidth() / 2, pov.getCanvas().getHeight() / 3));
        Vector3 ray = MainMenuSupport.onEdt(() -> pov.getCanvas().getViewRay(at.x, at.y, null));
        MainMenuSupport.drop(pov.getCanvas(), at, photos);

        MainMenuSupport.closeAll();
        MainWindow reopened = MainMenuSupport.open(folder);
        assertEquals(List.of("north"), MainMenuSupport.rows(reopened));
        MediaSource source = MainMenuSupport.bodies(MediaSource.class).get(0);
        assertEquals(photos.stream().map(File::toPath).toList(), source.items().stream().map(MediaItem::location).toList());
        // the direction it looks in, as the project keeps it
        String[] kept = Files.readAllLines(folder.resolve("items.txt")).stream().filter(line -> line.startsWith("direction="))
                .findFirst().orElseThrow().substring("direction=".length()).split(" ");
        Vector3 direction = new Vector3(Double.parseDouble(kept[0]), Double.parseDouble(kept[1]), Double.parseDouble(kept[2]));
        assertTrue(ray.y > 0 && direction.epsilonEquals(ray, 1e-9), direction + " for " + ray);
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
        MainMenuSupport.drawn(view.getCanvas());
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
        MainMenuSupport.drawn(view.getCanvas());
        Point32 eye = eye(view);
        Point32 expected = new Point32(eye);
        expected.interpolate(view.getCamera().getCenter(null), 0.1);

        Robot robot = new Robot();
        robot.mouseMove(corner.x + buttons.x + 15, corner.y + buttons.y + 4 * 30 + 15);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // the click comes through the X server and the event thread: the eye is read once the view has drawn it moved
        for (int i = 0; i < 100 && eye.equals(eye(view)); i++) {
            MainMenuSupport.drawn(view.getCanvas());
        }
        assertTrue(expected.distance(eye(view)) < 1e-6, eye(view) + " for " + expected);
    }

    /** Shown over a view that keeps drawing a cloud, the buttons are painted by the canvas's render thread while they are added: no fault. */
    @Test
    void theNavigationButtonsShowOverADrawingViewWithoutAFault() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.select(window, importTube(window));
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        Thread drawing = new Thread(() -> {
            while (!Thread.interrupted()) {
                view.getCanvas().updateView();
            }
        });
        drawing.start();
        try {
            for (int i = 0; i < 20; i++) {
                MainMenuSupport.onEdt(() -> {
                    MainMenuSupport.item(window, "navWidget").doClick();
                    return null;
                });
            }
        } finally {
            drawing.interrupt();
            System.setErr(err);
        }
        assertFalse(errors.toString().contains("ConcurrentModificationException"), errors.toString());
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
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(tool, "Center on the active object").doClick());
        Point32 centre = tube.getBounds().getCenter();
        assertEquals(1, centre.x, 1e-6);
        assertEquals(0, centre.distance(tool.origin), 1e-6);
        assertEquals(0, centre.distance(tube.getCamera().getCenter(null)), 1e-6);
    }

    /** The direction typed in the tool's X, Y and Z is its direction: the reverse button turns it round. */
    @Test
    void theDirectionToolReversesTheDirectionTyped() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        selectTube(window);
        MainMenuSupport.click(window, "toolPanel");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        ToolPanel tool = MainMenuSupport.findComponent(dialog, ToolPanel.class);
        Point32 shown = MainMenuSupport.onEdt(() -> {
            VectorInputPanel xyz = MainMenuSupport.findComponent(tool, VectorInputPanel.class);
            xyz.setValue(new Point32(0, 3, 4));
            MainMenuSupport.button(tool, "Reverse direction").doClick();   // its icon is blank: its tool tip says it
            return xyz.getValue();
        });
        assertEquals(0, shown.distance(new Point32(0, -3, -4)), 1e-6);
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

    /** The length typed in the measure becomes the selected item's largest size, its other sizes in proportion: the detected cylinder is scaled about its middle, and keeps that size in the project reopened. */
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

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        Bond kept = MainMenuSupport.bodies(Bond.class).get(0);
        assertEquals(0.4, kept.getBounds().getDepth(), 1e-6);
        assertEquals(radius * scale, kept.getRadius(false), 1e-6);
    }

    @Test
    void theMeasureAsksForAnItemWhenNoneIsSelected() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().selectAll(List.of(), false, null));
        MainMenuSupport.click(window, "measure");
        assertEquals("Select an item first", MainMenuSupport.waitFor(JOptionPane.class).getMessage());
    }

    /** Moves the selected item by the offset through View > Position (Relative, Apply, OK). */
    static void position(MainWindow window, Vector3 offset) throws Exception {
        MainMenuSupport.click(window, "position");
        PositionDialog dialog = MainMenuSupport.waitFor(PositionDialog.class);
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.button(dialog, "Relative").doClick();
            dialog.setOffsetValues(offset);
            SequenceDialogTest.button(dialog, "Apply").doClick();
            assertTrue(SequenceDialogTest.button(dialog, "OK").isEnabled());
            SequenceDialogTest.button(dialog, "OK").doClick();
            return null;
        });
    }

    /**
     * The selected cylinder (1 m along x, placed at (5, 0, 0)) moved by the position dialog is drawn where it is now; the
     * move is kept, and moved again in the reopened project, the items file holds each of its lines once.
     */
    @Test
    void thePositionDialogMovesTheSelectedItemAndTheMoveIsKept() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Bond tube = new Bond(window.getSession(), AppContext4.getCurrent());
        tube.set(new Point32(0, 0, 0), new Point32(1, 0, 0), 0.2);
        tube.setName("T1", false);
        tube.move(5, 0, 0, false);
        select(window, tube);
        position(window, new Vector3(0, 0.5, 0));
        assertEquals(0, tube.getPosition().distance(new Point32(5, 0.5, 0)), 1e-9);
        assertSame(tube, picked(MainMenuSupport.findComponent(window.getContentPane(), Options.class), new Point32(5.5, 0.5, 0)));

        MainMenuSupport.closeAll();
        window = MainMenuSupport.open(folder);
        List<Body> kept = MainMenuSupport.bodies(Body.class);
        assertEquals("T1", kept.get(0).getName());
        assertEquals(0, kept.get(0).getPosition().distance(new Point32(5, 0.5, 0)), 1e-9);
        MainMenuSupport.select(window, kept.get(0));
        position(window, new Vector3(0, 0, 1));
        List<String> lines = Files.readAllLines(folder.resolve("items.txt"));
        assertEquals(5, lines.stream().distinct().count(), lines.toString());   // head, matrix, vertices, diameter, blank
        assertEquals(5, lines.size(), lines.toString());
    }

    /** View > Elements: an element added in the selected item's table and saved is the item's (ItemTablePanel). */
    @Test
    void theElementsDialogAddsAnElementToTheSelectedItem() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = selectTube(window);
        MainMenuSupport.click(window, "elements");
        EditDialog dialog = MainMenuSupport.waitFor(EditDialog.class);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.button(dialog, " Add element").doClick();
            JTable table = MainMenuSupport.findComponent(dialog, JTable.class);
            table.getCellEditor().stopCellEditing();
            MainMenuSupport.button(dialog, "Save").doClick();
            return null;
        });
        assertEquals(1, tube.getElementCount());
        assertEquals("Element 1", tube.getElement(0).getName());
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
