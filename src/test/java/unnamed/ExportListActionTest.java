package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportListActionTest {

    @Test
    void exportWritesTheRecordsToTheChosenArchive(@TempDir Path dir) throws Exception {
        Workspace workspace = new Workspace("site", "1", dir);
        workspace.getRecords().add(new Record4("Wall", "North", "cracked", new SourceTable() {
            public String getLabel() { return "Survey"; }
            public String getCode() { return "A1"; }
        }));
        MainWindow2 window = new MainWindow2("records", workspace);
        long before = System.currentTimeMillis();

        Timer approve = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? find(w) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(new File(dir.toFile(), "records"));
                    chooser.approveSelection();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        approve.start();
        SwingUtilities.invokeAndWait(() -> new ExportListAction(window, "Export", window).actionPerformed(null));
        window.dispose();

        List<String> lines = Files.readAllLines(dir.resolve("records.zip"));
        assertEquals(2, lines.size());
        assertEquals("Title;Code;Source;Subtitle;Text", lines.get(0));
        assertEquals("Wall;A1;Survey;North;cracked", lines.get(1));
        assertTrue(Preferences.userNodeForPackage(AppPreferences.class).getLong("records.exported", 0) >= before);
    }

    private static JFileChooser find(Container c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof Container) {
                JFileChooser found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
