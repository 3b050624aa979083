package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsSharingTest
{
    private static void collect(Container container, List<Component> found)
    {
        for (Component child : container.getComponents())
        {
            found.add(child);
            if (child instanceof Container inner)
                collect(inner, found);
        }
    }

    private static void type(JTextField field, String text)
    {
        field.setText(text);
        KeyEvent typed = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_M, 'm');
        for (KeyListener listener : field.getKeyListeners())
            listener.keyReleased(typed);
    }

    @Test
    void applyHandsTheSharedFolderToTheHostsWatcher(@TempDir Path dir) throws Exception
    {
        BundleMessage.init();
        AppContext.getInstance().setBaseDirectory(dir);
        AppContext2.getInstance().setRootPath(dir, null);
        Path shared = Files.createDirectories(dir.resolve("team"));
        new Launcher();
        AppHost host = new AppHost();
        AppContext6 project = new AppContext6(Files.createDirectories(dir.resolve("project")));
        AppContext5.resolveProject(project, AppContext2.getInstance(), null);
        host.execute(AppContext2.getInstance(), project, new HashMap<>());
        // the default shared folder did not exist: it is made and watched
        assertEquals(dir.resolve("shared").toFile(), host.getCurrentWatch());
        SwingUtilities.invokeAndWait(() -> {
            SettingsDialog dialog = new SettingsDialog(null, host.getConfiguration());
            List<Component> all = new ArrayList<>();
            collect(dialog.getContentPane(), all);
            String stored = dir.resolve("shared").toString();
            JTextField field = (JTextField) all.stream()
                    .filter(c -> c instanceof JTextField t && stored.equals(t.getText())).findFirst().orElseThrow();
            JButton apply = (JButton) all.stream().filter(c -> c instanceof JButton b && "Apply".equals(b.getText()))
                    .findFirst().orElseThrow();
            // a folder that does not exist is refused with a message; the dialog stays open
            type(field, dir.resolve("missing").toString());
            Timer closer = new Timer(300, e -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog d && d.isVisible() && d.getContentPane().getComponent(0) instanceof JOptionPane)
                        d.dispose();
            });
            closer.start();
            apply.doClick();
            closer.stop();
            assertTrue(dialog.isDisplayable());
            assertEquals(dir.resolve("shared").toFile(), host.getCurrentWatch());

            type(field, shared.toString());
            apply.doClick();
            assertFalse(dialog.isDisplayable());
            MainMenuSupport.keepRunning(MainWindow.getInstance()).dispose();
        });
        assertEquals(shared, AppContext2.getInstance().getSharingPath());
        assertEquals(shared.toFile(), host.getCurrentWatch());
    }
}
