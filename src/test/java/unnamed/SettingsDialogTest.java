package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsDialogTest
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

    @Test
    void applySavesTheSettingsThatTheNextStartReads(@TempDir Path dir) throws Exception
    {
        BundleMessage.init();
        AppContext.getInstance().setBaseDirectory(dir);
        AppContext2.getInstance().setRootPath(dir, null);
        Path alternate = dir.resolve("alt");
        SwingUtilities.invokeAndWait(() -> {
            AppHost host = new AppHost();
            host.frame = new JFrame();
            SettingsDialog dialog = new SettingsDialog(null, new AppContext7(host));
            List<Component> all = new ArrayList<>();
            collect(dialog.getContentPane(), all);
            // the alternate path field shows the stored alternate path; type another one
            String stored = dir.resolve("alternate").toString();
            JTextField field = (JTextField) all.stream()
                    .filter(c -> c instanceof JTextField t && stored.equals(t.getText())).findFirst().orElseThrow();
            field.setText(alternate.toString());
            KeyEvent typed = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_T, 't');
            for (KeyListener listener : field.getKeyListeners())
                listener.keyReleased(typed);
            JButton apply = (JButton) all.stream()
                    .filter(c -> c instanceof JButton b && "Apply".equals(b.getText())).findFirst().orElseThrow();
            assertTrue(apply.isEnabled());
            apply.doClick();
            assertFalse(dialog.isDisplayable());
        });
        // Apply made the folder; a new store (the next start) reads the settings back
        assertTrue(Files.isDirectory(alternate));
        AppContext2 next = new AppContext2();
        next.initialize();
        assertEquals(alternate, next.getSecondPath(null));
        assertEquals("5", next.getSettingsValue("MOUSE_ZOOM_SPEED", null));
        assertEquals("ROTATE:Button1", next.getSettingsValue("Panel views.ROTATE", null));
    }

    @Test
    void choosingALookAndFeelPreviewsItAtOnce(@TempDir Path dir) throws Exception
    {
        BundleMessage.init();
        AppContext.getInstance().setBaseDirectory(dir);
        AppContext2.getInstance().setRootPath(dir, null);
        SettingsDialog[] dialog = new SettingsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            AppHost host = new AppHost();
            host.frame = new JFrame();
            dialog[0] = new SettingsDialog(null, new AppContext7(host));
            List<Component> all = new ArrayList<>();
            collect(dialog[0].getContentPane(), all);
            JList<?> themes = (JList<?>) all.stream().filter(c -> c instanceof JList<?> l
                    && l.getModel().getSize() == 9).findFirst().orElseThrow();
            // "McWin", the third entry; the preview runs right after the selection
            themes.setSelectedIndex(2);
        });
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
        assertEquals("com.jtattoo.plaf.mcwin.McWinLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
        assertEquals("com.jtattoo.plaf.mcwin.McWinLookAndFeel", ThemeManager.getThemeName());
        assertEquals("McWin", AppContext.getInstance().getThemeName());
    }
}
