package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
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
        SwingUtilities.invokeAndWait(() -> { });   // the message area shows its cards on the event thread
        assertEquals(0, host.getEvents().getComponent().getComponentCount());

        assertEquals(OpResult.SUCCESS, watcher.processFile(changed.toFile(), StandardWatchEventKinds.ENTRY_MODIFY));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, host.getEvents().getComponent().getComponentCount());
    }

    @Test
    void aFileWrittenIntoTheSharedFolderIsChecked() throws Exception {
        Path shared = folder.resolve("shared");
        AppContext2.getInstance().setSharingPath(shared.toString());
        MainMenuSupport.open(Files.createDirectories(folder.resolve("site")));
        try {
            AppHost host = AppHost.getInstance();
            EntryTable.reportData.path = shared;
            ((DefaultTableModel) host.getEntryTable().table.getModel()).addRow(new Object[] { false, EntryStatus.OUTDATED, 1, "scan a", "a.stl" });
            // the shared folder, missing at the start, is made and watched
            Files.writeString(shared.resolve("a.stl"), "solid a");
            for (int i = 0; i < 100 && host.getEvents().getComponent().getComponentCount() == 0; i++) {
                Thread.sleep(100);
            }
            assertTrue(host.getEvents().getComponent().getComponentCount() > 0, "the file was not checked");
            // the notice of the entry is a card of the main window's message area, closed by its button
            MessagePanel2 notice = MainMenuSupport.waitFor(MessagePanel2.class);
            assertEquals("MODIFICATION", notice.getTitle());
            SwingUtilities.invokeAndWait(() -> ((JButton) notice.getDismissButton()).doClick());
            assertEquals(0, host.getEvents().getComponent().getComponentCount());
        } finally {
            MainMenuSupport.closeAll();
        }
    }
}
