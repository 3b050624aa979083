package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClampedCheckBoxMenuItemTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** The last button of the work window's toolbar lists the other buttons; unticking one (confirmed) hides it. */
    @Test
    void theToolbarsListHidesTheButtonUnticked() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "workWindow");
        MainFrame2 frame = MainMenuSupport.waitFor(MainFrame2.class);
        JToolBar bar = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(frame, JToolBar.class));
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(bar, "\u25BE").doClick());
        JPopupMenu popup = MainMenuSupport.waitFor(JPopupMenu.class);
        ClampedCheckBoxMenuItem entry = MainMenuSupport.onEdt(() -> (ClampedCheckBoxMenuItem) popup.getComponent(0));
        AbstractButton button = MainMenuSupport.onEdt(() -> MainMenuSupport.button(bar, entry.getText()));
        assertTrue(MainMenuSupport.onEdt(entry::isSelected));
        SwingUtilities.invokeLater(entry::doClick);
        JOptionPane question = MainMenuSupport.waitFor(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION));
        for (int i = 0; i < 50 && MainMenuSupport.onEdt(button::isVisible); i++) {
            Thread.sleep(100);
        }
        assertFalse(MainMenuSupport.onEdt(button::isVisible));
    }
}
