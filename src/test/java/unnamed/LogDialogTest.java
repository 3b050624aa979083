package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogDialogTest {

    private static <T> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container inner && find(inner, type, text) != null) {
                return find(inner, type, text);
            }
        }
        return null;
    }

    @Test
    void detailsOpenOnDemandAndAreWrittenToTheLogFolder(@TempDir Path home) throws Exception {
        Path before = AppContext.getInstance().getUserDir();
        AppContext.getInstance().setBaseDirectory(home);
        Files.createDirectories(home.resolve("logs"));
        try {
            LogDialog dialog = new LogDialog("Import", "The import ended with warnings.", "a.e57: no colour\nb.e57: no intensity", null);
            JScrollPane details = find(dialog.getContentPane(), JScrollPane.class, null);
            assertFalse(details.isVisible());
            JButton button = find(dialog.getContentPane(), JButton.class, "Details >>");
            SwingUtilities.invokeAndWait(button::doClick);
            assertTrue(details.isVisible());
            assertEquals("<< Details", button.getText());

            dialog.writeLog("import");
            File[] written = home.resolve("logs").toFile().listFiles();
            assertEquals(1, written.length);
            assertTrue(written[0].getName().matches("import_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.txt"), written[0].getName());
            assertEquals(List.of("a.e57: no colour", "b.e57: no intensity"), Files.readAllLines(written[0].toPath()));
            SwingUtilities.invokeAndWait(dialog::dispose);
        } finally {
            AppContext.getInstance().setBaseDirectory(before);
        }
    }
}
