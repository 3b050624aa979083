package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SettingsPanelTest {

    @Test
    void theTogglesLockTheDragAxesButNeverAllThree() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ConstraintDragger dragger = ConstraintDragger.getInstance();
            dragger.setEnabled(false);
            SettingsPanel bar = new SettingsPanel(new AppHost());
            // the toggles show the locks of the dragger: none
            bar.refreshToggles();
            assertFalse(bar.getFirstToggle().isSelected());
            bar.getFirstToggle().doClick();
            bar.getSecondToggle().doClick();
            // x (first) and z (second) are locked: the y toggle is off, the last free axis stays free
            assertTrue(dragger.isLockedX());
            assertTrue(dragger.isLockedZ());
            assertFalse(dragger.isLockedY());
            assertFalse(bar.getThirdToggle().isEnabled());

            bar.getFirstToggle().doClick();
            assertFalse(dragger.isLockedX());
            assertTrue(bar.getThirdToggle().isEnabled());

            // while the dragger runs its own constraint, a toggle clears every lock
            dragger.setEnabled(true);
            bar.getThirdToggle().doClick();
            assertFalse(dragger.isLockedZ());
            assertFalse(bar.getSecondToggle().isEnabled());
        });
    }
}
