package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPanel3Test {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** Model > Detection settings: Apply puts the denoise and peak values typed into the program's defaults. */
    @Test
    void applyPutsTheDenoiseAndPeakValuesIntoTheDefaults() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "model.settings");
        SettingsPanel3 panel = MainMenuSupport.waitFor(SettingsPanel3.class);
        MainMenuSupport.onEdt(() -> {
            // label, spinner pairs: half window, long span, short span, peaks, cluster width (mm); then the button
            ((JSpinner) panel.getComponent(1)).setValue(7);
            ((JSpinner) panel.getComponent(3)).setValue(0.75);
            ((JSpinner) panel.getComponent(5)).setValue(0.4);
            ((JSpinner) panel.getComponent(7)).setValue(12);
            ((JSpinner) panel.getComponent(9)).setValue(3.5);
            ((JButton) panel.getComponent(10)).doClick();
            return null;
        });

        assertEquals(7, Defaults.halfWindow);
        assertEquals(0.75f, Defaults.longSpanFactor, 1e-6f);
        assertEquals(0.4f, Defaults.shortSpanFactor, 1e-6f);
        assertEquals(12, Defaults.dominantPeaks);
        assertEquals(0.0035f, Defaults.minClusterWidth, 1e-7f);
    }
}
