package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportToolBarTest {

    @Test
    void createWritesTheCurrentGroupIntoTheOutputFolder(@TempDir Path dir) throws Exception {
        ExportItem rooms = new ExportItem("Rooms", List.of(new DataRecord2(dir.resolve("kitchen.e57"), null, false)));
        Path output = Files.createDirectories(dir.resolve("output"));
        ReportModel model = new ReportModel() {
            public void commit() { }
            public AbstractDialog createSettingsDialog() { return null; }
            public ReportExport getExporter() { return () -> rooms; }
            public Path getFolder(boolean out) { return out ? output : dir; }
        };

        ReportToolBar bar = new ReportToolBar(PanelOrientation.HORIZONTAL, 32, model);
        for (Component c : bar.getComponents()) {
            if (c instanceof JButton && "Create the report".equals(((JButton) c).getToolTipText())) {
                ((JButton) c).doClick();
            }
        }

        assertEquals(List.of("Rooms,kitchen"), Files.readAllLines(output.resolve("Rooms.csv")));
    }
}
