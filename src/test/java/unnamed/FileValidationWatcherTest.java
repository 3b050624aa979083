package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileValidationWatcherTest {

    @TempDir
    Path folder;

    @Test
    void changedFileOfTheImportFolderIsNotified() throws Exception {
        AppHost host = new AppHost();
        Path changed = Files.writeString(folder.resolve("a.stl"), "solid a");
        Path other = Files.writeString(folder.resolve("b.stl"), "solid b");
        EntryTable.reportData.path = folder;
        DefaultTableModel model = (DefaultTableModel) host.getEntryTable().table.getModel();
        model.addRow(new Object[] { false, EntryStatus.OUTDATED, 1, "scan a", "a.stl" });

        FileValidationWatcher watcher = new FileValidationWatcher(host);
        // a file without an entry is handled but not notified
        assertEquals(OpResult.SUCCESS, watcher.processFile(other.toFile(), StandardWatchEventKinds.ENTRY_MODIFY));
        assertEquals(0, host.getEvents().getComponent().getComponentCount());

        assertEquals(OpResult.SUCCESS, watcher.processFile(changed.toFile(), StandardWatchEventKinds.ENTRY_MODIFY));
        assertEquals(1, host.getEvents().getComponent().getComponentCount());
    }
}
