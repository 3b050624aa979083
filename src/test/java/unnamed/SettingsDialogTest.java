package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.UIManager;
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
