package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPanel2Test {

    @Test
    void savedDistancesAreWrittenForTheNextStart(@TempDir Path home) throws Exception {
        AppContext.getInstance().setBaseDirectory(home);
        Path config = Files.createDirectories(AppContext.getInstance().getConfigDirectory());
        ViewDistances.set(false, 50);
        ViewDistances.set(true, 200);
        Preferences4.load();

        SettingsPanel2 panel = new SettingsPanel2(new AppContext6(home));
        ((ValueSpinner) panel.getComponent(2)).setCurrentValue(120);
        ((ValueSpinner) panel.getComponent(3)).setCurrentValue(300);
        ((JButton) panel.getComponent(4)).doClick();

        assertEquals(120, ViewDistances.get(false));
        String saved = Files.readString(config.resolve("view3d.cfg"));
        assertTrue(saved.contains("Near distance=120"), saved);
        assertTrue(saved.contains("Far distance=300"), saved);
    }
}
