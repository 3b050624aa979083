package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;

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
    }

    @Test
    void translateStepsTheSelectedItemByTheTypedDistanceAndItStaysThere() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.showFloor(window, folder);
        MainMenuSupport.place(window, "sphere", new Point32(1.0, 1.0, 0), new Point32(1.4, 1.0, 0));
        SphereItem sphere = MainMenuSupport.bodies(SphereItem.class).get(0);
        MainMenuSupport.select(window, sphere);
        OptionsPanel options = MainMenuSupport.findComponent(window, OptionsPanel.class);
        MainMenuSupport.onEdt(() -> {
            options.getTranslateRadio().doClick();
            return null;
        });
        HintPopup popup = MainMenuSupport.waitFor(HintPopup.class);
        TransformPanel step = MainMenuSupport.findComponent(popup, TransformPanel.class);
        MainMenuSupport.onEdt(() -> {
            JFormattedTextField field = (JFormattedTextField) step.metric.getEditor().getEditor();
            field.setText("0.5");
            field.postActionEvent();
            // the first button beside the distance steps back along the first axis, which points against x
            MainMenuSupport.findComponent(step, JButton.class).doClick();
            return null;
        });
        assertEquals(1.5, sphere.getCenter().x, 0.02);

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        assertEquals(1.5, MainMenuSupport.bodies(SphereItem.class).get(0).getCenter().x, 0.02);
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
