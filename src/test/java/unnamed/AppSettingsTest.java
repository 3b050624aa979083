package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AppSettingsTest
{
    @Test
    void theFilterTextLeavesTheMatchingRowsAndTheLabelTellsTheSelectedOne() throws Exception
    {
        Properties settings = new Properties();
        settings.setProperty("language", "de");
        settings.setProperty("theme", "Dark");
        settings.setProperty("storedPath", "/data/scans");
        SwingUtilities.invokeAndWait(() -> {
            AppSettings panel = new AppSettings(settings);
            assertEquals(3, panel.table.getRowCount());

            // the filter matches keys and values, ignoring case: only "theme = Dark" is left
            panel.filterField.setText("DARK");
            assertEquals(1, panel.table.getRowCount());
            assertEquals("theme", panel.table.getValueAt(0, 0));

            // rows are sorted by key (language, storedPath, theme): the one left is model row 2
            panel.table.setRowSelectionInterval(0, 0);
            assertEquals("Selected row 0 (model row 2)", panel.label.getText());
        });
    }
}
