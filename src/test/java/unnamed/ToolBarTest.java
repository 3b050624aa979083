package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;

/** The main window's tool bar: the buttons of what the drags do, the steps of the selected item, the locks of the drag axes. */
class ToolBarTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
        ConstraintDragger.getInstance().mode = DragMode.DEFAULT;   // as the program starts (in Move mode an item placed, thus selected, turns the option panel's buttons off)
    }

    private static void step(MainWindow window, String mode, String value) throws Exception {
        step(window, mode, "Along the first axis", value);
    }

    /** Clicks the first button beside the axis chosen in the popup of the drags' mode, which steps back along the axis. */
    private static void step(MainWindow window, String mode, String axis, String value) throws Exception {
        TransformPanel step = popup(window, mode, axis, value);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(step, JButton.class).doClick();
            return null;
        });
    }

    /**
     * Clicks the tool bar's button of the drags' mode (its tool tip), types the step in the popup it shows and chooses the
     * axis (its toggle's tool tip); returns the popup's panel (the first axis points against x: a step back goes along x;
     * the second along y: a step back goes against y).
     */
    private static TransformPanel popup(MainWindow window, String mode, String axis, String value) throws Exception {
        OptionsPanel options = MainMenuSupport.findComponent(window, OptionsPanel.class);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.button(options, mode).doClick();
            return null;
        });
        TransformPanel step = MainMenuSupport.findComponent(MainMenuSupport.waitFor(HintPopup.class), TransformPanel.class);
        MainMenuSupport.onEdt(() -> {
            JFormattedTextField field = (JFormattedTextField) step.metric.getEditor().getEditor();
            field.setText(value);
            field.postActionEvent();
            MainMenuSupport.button(step, axis).doClick();
            return null;
        });
        return step;
    }

    /**
     * A tube stepped 0.5 m along x moves whole, its target with its base: it keeps its length, also in the project reopened;
     * stepped again there, the items file holds each of its lines once.
     */
    @Test
    void translateStepsTheSelectedItemByTheTypedDistanceAndItStaysThere() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "tube", new Point32(0.6, 1.0, 0), new Point32(1.4, 1.0, 0));
        MainMenuSupport.select(window, MainMenuSupport.bodies(TubeObject.class).get(0));
        step(window, "Move the selected part", "0.5");
        assertTube(MainMenuSupport.bodies(TubeObject.class).get(0), 1.1, 1.9);

        MainMenuSupport.closeAll();
        window = MainMenuSupport.open(folder);
        assertTube(MainMenuSupport.bodies(TubeObject.class).get(0), 1.1, 1.9);
        MainMenuSupport.select(window, MainMenuSupport.bodies(TubeObject.class).get(0));
        step(window, "Move the selected part", "0.5");
        assertTube(MainMenuSupport.bodies(TubeObject.class).get(0), 1.6, 2.4);
        List<String> lines = Files.readAllLines(folder.resolve("items.txt"));
        assertEquals(lines.size(), lines.stream().map(line -> line.split("=")[0]).distinct().count(), lines.toString());
    }

    /**
     * Two clicks on "+" of the popup move the selected tube twice (0.5 m along the first axis each, which points against x),
     * and not the sphere placed before it: the tree refreshed after the first step keeps the tube selected.
     */
    @Test
    void twoStepsMoveTheSelectedTubeTwice() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "sphere", new Point32(1.0, 0.3, 0), new Point32(1.2, 0.3, 0));
        MainMenuSupport.place(window, "tube", new Point32(0.6, 1.0, 0), new Point32(1.4, 1.0, 0));
        SphereItem sphere = MainMenuSupport.bodies(SphereItem.class).get(0);
        MainMenuSupport.select(window, MainMenuSupport.bodies(TubeObject.class).get(0));
        TransformPanel step = popup(window, "Move the selected part", "Along the first axis", "0.5");
        for (int i = 0; i < 2; i++) {   // the second click comes after the refresh of the tree that the first one's saving asked for
            MainMenuSupport.onEdt(() -> {
                JButton minus = MainMenuSupport.findComponent(step, JButton.class);
                MainMenuSupport.findComponent(step, JButton.class, b -> b != minus && b.getParent() == minus.getParent()).doClick();
                return null;
            });
        }
        assertTube(MainMenuSupport.bodies(TubeObject.class).get(0), -0.4, 0.4);
        assertEquals(0, new Point32(sphere.getCenter()).distance(new Point32(1.0, 0.3, 0)), 0.02, sphere.getCenter().toString());
    }

    private static void assertTube(TubeObject tube, double base, double target) {
        assertEquals(0, tube.getPosition().distance(new Point32(base, 1.0, 0)), 0.02, tube.getPosition().toString());
        assertEquals(0, tube.targetCoordinates.getPosition().distance(new Point32(target, 1.0, 0)), 0.02, tube.targetCoordinates.getPosition().toString());
    }

    /**
     * A plate stepped 0.5 m along x, then against y (its row selected again before each step) moves whole: its bounds
     * move with it, and Open of its row's context menu turns the main window's view to its moved middle, where it is drawn.
     */
    @Test
    void aSteppedPlateIsFramedWhereItIsDrawn() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "plate", new Point32(0.6, 0.8, 0), new Point32(1.4, 0.8, 0), new Point32(1.4, 1.2, 0), new Point32(0.6, 1.2, 0));
        ExtrudedShape2 plate = MainMenuSupport.bodies(ExtrudedShape2.class).get(0);
        MainMenuSupport.select(window, plate);
        step(window, "Move the selected part", "0.5");
        MainMenuSupport.select(window, plate);
        step(window, "Move the selected part", "Along the second axis", "0.5");
        Point32 moved = new Point32(1.5, 0.5, 0);
        assertEquals(0, plate.getBounds().getCenter().distance(moved), 0.02, plate.getBounds().toString());

        JPopupMenu menu = ContextMenuBuilderTest.rightClick(MainMenuSupport.findComponent(window, SearchableTreeTable.class), 1);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(menu, JMenuItem.class, item -> "Open".equals(item.getText())).doClick();
            return null;
        });
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        MainMenuSupport.settledEye(view.getCanvas());
        assertEquals(0, view.getCamera().getCenter(null).distance(plate.getBounds().getCenter()), 1e-3, view.getCamera().getCenter(null).toString());
        assertSame(plate, MainMenuViewTest.picked(view));   // the plate is drawn where the view looks
    }

    /** A sphere turned 90 degrees about the first axis turns about its own centre: it stays where it was, also in the project reopened. */
    @Test
    void rotateTurnsTheSelectedItemAboutItself() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "sphere", new Point32(1.0, 1.0, 0), new Point32(1.4, 1.0, 0));
        SphereItem sphere = MainMenuSupport.bodies(SphereItem.class).get(0);
        MainMenuSupport.select(window, sphere);
        step(window, "Turn the selected part", "90");
        assertEquals(0, new Point32(sphere.getCenter()).distance(new Point32(1.0, 1.0, 0)), 0.02, sphere.getCenter().toString());

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        Point32 kept = new Point32(MainMenuSupport.bodies(SphereItem.class).get(0).getCenter());
        assertEquals(0, kept.distance(new Point32(1.0, 1.0, 0)), 0.02, kept.toString());
    }

    @Test
    void theLockTogglesLockTheDragAxesButNeverAllThree() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        SettingsPanel locks = MainMenuSupport.findComponent(window, SettingsPanel.class);
        ConstraintDragger dragger = ConstraintDragger.getInstance();
        MainMenuSupport.onEdt(() -> {
            locks.getFirstToggle().doClick();
            locks.getSecondToggle().doClick();
            return null;
        });
        // x (first) and z (second) are locked: the y toggle is off, the last free axis stays free
        assertTrue(dragger.isLockedX());
        assertTrue(dragger.isLockedZ());
        assertFalse(dragger.isLockedY());
        assertFalse(locks.getThirdToggle().isEnabled());
    }
}
