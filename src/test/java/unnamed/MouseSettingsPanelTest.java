package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MouseSettingsPanelTest {

    @Test
    void aPresetFillsTheControlsAndTheStoredEntryReadsThemBack(@TempDir Path dir) throws Exception {
        BundleMessage.init();
        AppContext.getInstance().setBaseDirectory(dir);
        AppContext2.getInstance().setRootPath(dir, null);
        SwingUtilities.invokeAndWait(() -> {
            MouseSettingsPanel panel = new MouseSettingsPanel(new AppContext7(new AppHost()), null);
            // presets: stored, defaults, smooth
            panel.modeCombo.setSelectedIndex(2);
            panel.saveSettings();
            assertEquals("10", AppContext2.getInstance().getSettingsValue("MOUSE_ZOOM_SPEED", null));
            assertEquals("SMOOTH", AppContext2.getInstance().getSettingsValue("MOUSE_ROTATION_IN_PANEL_MODE", null));

            panel.modeCombo.setSelectedIndex(1);
            // back to the stored settings: smooth again, so saving keeps them
            panel.modeCombo.setSelectedIndex(0);
            panel.saveSettings();
            assertEquals("10", AppContext2.getInstance().getSettingsValue("MOUSE_ZOOM_SPEED", null));
        });
    }
}
