package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainWindowTest {

    @Test
    void theHostOpensTheMainWindowOnTheProjectWithTheItemTreeColumns(@TempDir Path folder) throws Exception {
        new Launcher();
        AppHost host = new AppHost();
        host.prepare();
        AppContext6 project = new AppContext6(folder);
        AppContext5.resolveProject(project, AppContext2.getInstance(), null);
        assertEquals(ExitCode.SUCCESS, host.execute(AppContext2.getInstance(), project, new HashMap<>()));
        MainWindow window = MainMenuSupport.keepRunning(MainWindow.getInstance());
        try {
            assertTrue(window.isVisible());
            assertEquals("name", Config.getTokens()[0]);
        } finally {
            SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    @Test
    void itsToolBarKeepsTheWindowOnTop(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        try {
            SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(window, "Keep the window on top").doClick());
            assertTrue(window.isAlwaysOnTop());
        } finally {
            MainMenuSupport.closeAll();
        }
    }
}
