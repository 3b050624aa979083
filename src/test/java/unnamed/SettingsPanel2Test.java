package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPanel2Test {

    @Test
    void settingsSavedWithoutAConfigFolderComeBackAtTheNextStart(@TempDir Path home) throws Exception {
        BundleMessage.init();
        AppContext.getInstance().setBaseDirectory(home.resolve("none"));
        new AppHost().prepare();
        SettingsPanel2 panel = new SettingsPanel2(new AppContext6(home));
        ((ValueSpinner) panel.getComponent(1)).setCurrentValue(DetailLevel.MEDIUM.ordinal());
        ((ValueSpinner) panel.getComponent(2)).setCurrentValue(120);
        ((JButton) panel.getComponent(4)).doClick();

        // the next start: the defaults of this machine, then the saved settings read back
        Preferences4.resetSaved();
        new AppHost().prepare();
        SettingsPanel2 next = new SettingsPanel2(new AppContext6(home));
        assertEquals(DetailLevel.MEDIUM.ordinal(), ((ValueSpinner) next.getComponent(1)).getCurrentValue());
        assertEquals(120, ((ValueSpinner) next.getComponent(2)).getCurrentValue());
    }
}
