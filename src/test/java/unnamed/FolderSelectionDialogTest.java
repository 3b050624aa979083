package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FolderSelectionDialogTest
{
    private static JTable findTable(Container container)
    {
        for (Component child : container.getComponents())
        {
            JTable table = child instanceof JTable ? (JTable) child
                    : child instanceof Container ? findTable((Container) child) : null;
            if (table != null)
            {
                return table;
            }
        }
        return null;
    }

    @Test
    void checkedFoldersBecomeTheReportsSelection(@TempDir Path dir) throws Exception
    {
        AppContext.getInstance().setBaseDirectory(dir);
        Files.createDirectories(dir.resolve("library/North"));
        Files.createDirectories(dir.resolve("library/South"));
        Files.createFile(dir.resolve("library/notes.txt"));
        EntryTable.reportData.selectedFolders = List.of("South");
        List<String> chosen = new ArrayList<>();

        SwingUtilities.invokeAndWait(() -> {
            FolderSelectionDialog dialog = new FolderSelectionDialog();
            dialog.addCloseCallback(() -> chosen.addAll(EntryTable.reportData.selectedFolders));
            JTable table = findTable(dialog.getContentPane());
            // the "all folders" row first, then one row per folder, files left out
            assertEquals(3, table.getRowCount());
            assertEquals(Boolean.FALSE, table.getValueAt(0, 0));
            for (int row = 1; row < 3; row++)
            {
                assertEquals("South".equals(table.getValueAt(row, 1)), table.getValueAt(row, 0));
                table.setValueAt(Boolean.TRUE, row, 0);
            }
            dialog.getRootPane().getDefaultButton().doClick();
        });
        assertEquals(2, chosen.size());
        assertTrue(chosen.containsAll(List.of("North", "South")));
    }
}
