package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;

/** The objects of the option panel's create modes, placed by clicks on a floor in the main window's 3D view. */
class CreateObjectsTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /**
     * Opens the main window on a new, empty project, clicks the points in the create mode of the action
     * (MainMenuSupport.place) in its 3D view as it starts, then opens the project again and returns its one object of the type.
     */
    private <T extends Body> T placeAndReopen(Class<T> type, String action, Point32... points) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, action, points);
        assertEquals(1, MainMenuSupport.bodies(type).size());
        assertBounds(MainMenuSupport.bodies(type).get(0), points);
        assertTrue(Files.readString(folder.resolve("items.txt")).contains(type.getName()));
        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        List<T> found = MainMenuSupport.bodies(type);
        assertEquals(1, found.size());
        assertBounds(found.get(0), points);
        return found.get(0);
    }

    /**
     * The body's bounds are its own extent: they hold the last point clicked (which ends the object), and not the origin,
     * which lies away from the points.
     */
    private static void assertBounds(Body body, Point32... points) {
        BoundingBox bounds = body.getBounds();
        assertTrue(bounds.contains(points[points.length - 1], 0.02), points[points.length - 1] + " out of " + bounds);
        assertFalse(bounds.contains(new Point32(0, 0, 0), 0.02), bounds.toString());
    }

    /**
     * A sphere edited under constraints: placed by its centre and a surface point 0.4 m off, Ctrl and the wheel turned
     * up make it a tenth larger; a click ends the edit and the box about it (its sides rounded up to whole steps of
     * 1 cm; the edit locks the box's x and y, so only its height follows the sphere) goes into the project, which keeps it;
     * its row selected, it is the main window's selected item.
     */
    @Test
    void ctrlAndTheWheelResizeTheSphereOfTheFittedBox() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.showFloor(window, folder);
        MainMenuSupport.place(window, "fit", new Point32(1.0, 1.0, 0), new Point32(1.4, 1.0, 0));
        ViewCanvas canvas = MainMenuSupport.findComponent(window, ViewCanvas.class);
        MainMenuSupport.onEdt(() -> {
            canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(),
                    InputEvent.CTRL_DOWN_MASK, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 10, 10, 1,
                    false, MouseEvent.BUTTON1));
            return null;
        });
        Box2 fitted = MainMenuSupport.bodies(Box2.class).get(0);
        // the clicks hit the floor to about a pixel: the sides are taken to the step
        assertEquals(0.8, fitted.getSizeX(false), 0.011);
        assertEquals(0.88, fitted.getSizeZ(false), 0.011);
        assertEquals(fitted.getSizeZ(false), fitted.getBounds().getDepth(), 1e-6);
        // its row selected, the main window shows it
        MainMenuSupport.select(window, fitted);
        assertSame(fitted, window.getSelectedItem());

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        List<Box2> boxes = MainMenuSupport.bodies(Box2.class);
        assertEquals(1, boxes.size());
        assertEquals(fitted.getSizeZ(false), boxes.get(0).getSizeZ(false), 1e-6);
        assertEquals(fitted.getSizeZ(false), boxes.get(0).getBounds().getDepth(), 1e-6);   // its bounds are as high as it is
        assertTrue(MainMenuSupport.bodies(SphereItem.class).isEmpty());
    }

    private static void assertNear(double x, double y, double z, geometry.Tuple3 p) {
        assertEquals(x, p.coordX(), 0.02);
        assertEquals(y, p.coordY(), 0.02);
        assertEquals(z, p.coordZ(), 0.02);
    }

    @Test
    void sphereHasTheCentreAndTheSurfacePointClicked() throws Exception {
        SphereItem sphere = placeAndReopen(SphereItem.class, "sphere", new Point32(1.0, 1.0, 0), new Point32(1.4, 1.0, 0));
        assertNear(1.0, 1.0, 0, new Point32(sphere.getCenter()));
        assertEquals(0.4, sphere.getSizeZ(false), 0.02);
    }

    /** An item of a class the program does not have is passed over as the project opens, and kept in its items file with the others. */
    @Test
    void anItemTheProgramCannotReadStaysInTheProject() throws Exception {
        Files.writeString(folder.resolve("items.txt"), "unnamed.RemovedItem\t\tOld\t7\nx=1\n\n");
        placeAndReopen(SphereItem.class, "sphere", new Point32(1.0, 1.0, 0), new Point32(1.4, 1.0, 0));
        assertTrue(Files.readString(folder.resolve("items.txt")).contains("unnamed.RemovedItem\t\tOld\t7\nx=1\n"));
    }

    @Test
    void tubeRunsFromTheBaseToTheTargetClicked() throws Exception {
        TubeObject tube = placeAndReopen(TubeObject.class, "tube", new Point32(0.6, 1.0, 0), new Point32(1.4, 1.0, 0));
        assertNear(0.6, 1.0, 0, tube.baseCoordinates.getPosition());
        assertNear(1.4, 1.0, 0, tube.targetCoordinates.getPosition());
    }

    @Test
    void panelHasTheThreeCornersClicked() throws Exception {
        RectPanel panel = placeAndReopen(RectPanel.class, "panel", new Point32(0.6, 0.8, 0), new Point32(1.4, 0.8, 0), new Point32(1.4, 1.2, 0));
        assertTrue(panel.getName().startsWith("Panel "), panel.getName());   // named by its type and number
        assertEquals(0.8, panel.width, 0.02);
        assertEquals(0.4, panel.height, 0.02);
        assertNear(1.0, 1.0, 0, panel.baseCoordinates.getPosition());
    }

    @Test
    void extrusionIsTheOutlineClickedUntilItsFirstCorner() throws Exception {
        ExtrudedShape shape = placeAndReopen(ExtrudedShape.class, "extrusion", new Point32(0.6, 0.8, 0), new Point32(1.4, 0.8, 0),
                new Point32(1.4, 1.2, 0), new Point32(0.6, 1.2, 0), new Point32(0.6, 0.8, 0));
        assertEquals(4, shape.getVertexCount());
        assertEquals(0.32, shape.getBaseArea(), 0.02);
        assertEquals(1.0, shape.getThickness(true), 1e-6);
    }

    @Test
    void plateIsTheBoxOfTheFourCornersClicked() throws Exception {
        ExtrudedShape2 plate = placeAndReopen(ExtrudedShape2.class, "plate", new Point32(0.6, 0.8, 0), new Point32(1.4, 0.8, 0),
                new Point32(1.4, 1.2, 0), new Point32(0.6, 1.2, 0));
        assertTrue(plate.getName().startsWith("Plate "), plate.getName());
        assertEquals(0.4, plate.getWidth(), 0.02);   // along its frame's x, which runs along the second side
        assertEquals(0.8, plate.getDepth(), 0.02);
        assertEquals(0.4, plate.getBounds().getHeight(), 0.02);   // its bounds are its box: 0.4 along y
        assertNear(1.0, 1.0, 0, plate.targetCoordinates.getPosition());
    }

    @Test
    void discIsTheCircleThroughItsThreeRimPoints() throws Exception {
        ExtrudedShape2 disc = placeAndReopen(ExtrudedShape2.class, "disc", new Point32(1.4, 1.0, 0), new Point32(1.0, 1.4, 0),
                new Point32(0.6, 1.0, 0));
        assertEquals(0.8, disc.getWidth(), 0.02);
        assertNear(1.0, 1.0, 0, disc.targetCoordinates.getPosition());
    }

    /** In the compact size mode the option panel offers its short set of create modes: a line, but no tube. */
    @Test
    void compactSizeModeOffersTheShortSetOfCreateModes() throws Exception {
        AppContext2.getInstance().setSizeMode("compact");
        try {
            OptionPanel panel = MainMenuSupport.findComponent(MainMenuSupport.open(folder), OptionPanel.class);
            List<String> modes = MainMenuSupport.onEdt(() -> SequenceDialogTest.find(panel, javax.swing.AbstractButton.class,
                    new java.util.ArrayList<>()).stream().map(javax.swing.AbstractButton::getActionCommand).toList());
            assertTrue(modes.contains("line") && !modes.contains("tube"), modes.toString());
        } finally {
            AppContext2.getInstance().setSizeMode("");
        }
    }
}
