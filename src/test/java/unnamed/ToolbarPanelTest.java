package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tool bar of the views below the main window's tree: one side of the split or the other, and Apply. */
class ToolbarPanelTest {

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    @Test
    void itsToggleShowsOneSideOfTheSplitAndTheDividerBringsTheTreeBack(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        ToolbarPanel panel = MainMenuSupport.findComponent(window, ToolbarPanel.class);
        JSplitPane split = panel.getSplitPane();
        SwingUtilities.invokeAndWait(() -> panel.modeToggle.doClick());
        assertTrue(split.getLeftComponent().isVisible());
        assertFalse(split.getRightComponent().isVisible());

        SwingUtilities.invokeAndWait(() -> panel.modeToggle.doClick());
        assertFalse(split.getLeftComponent().isVisible());
        assertTrue(split.getRightComponent().isVisible());

        SwingUtilities.invokeAndWait(() -> panel.splitLeftButton.doClick());
        assertTrue(split.getLeftComponent().isVisible());
        assertTrue(panel.modeToggle.isSelected());
    }

    @Test
    void applyWritesTheSettings(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Path settings = AppContext2.getInstance().getRootPath().resolve("workspace.properties");
        Files.deleteIfExists(settings);
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(window, "Apply the changes").doClick());
        assertTrue(Files.exists(settings));
    }
}
