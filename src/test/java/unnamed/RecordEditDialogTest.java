package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordEditDialogTest
{
    private static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container container && find(container, type, text) != null)
                return find(container, type, text);
        }
        return null;
    }

    @Test
    void submitsAValidatedRecordToTheOpenLibrary(@TempDir Path dir) throws Exception
    {
        AppContext.getInstance().setBaseDirectory(dir);
        ItemInfo pump = new ItemInfo(null);
        pump.setId(4);
        pump.setName("pump", false);
        pump.setStringValue(Keys.FILE_PATH, dir.resolve("records/pump.e57").toString());
        ItemInfo valve = new ItemInfo(null);
        valve.setId(5);
        valve.setName("valve", false);
        DbConnectionManager store = new DbConnectionManager(null, "test", null);
        store.register("test", dir.resolve("library/db").toString(), null, true);
        assertTrue(DbRowHelper.applyDefaults(store, "test"));
        assertTrue(DbRowHelper.containsValue(store, "test", pump));
        assertTrue(DbRowHelper.containsValue(store, "test", valve));
        ItemInfo site = new ItemInfo(null);
        site.setName("site", false);
        assertTrue(DbRowHelper.containsValue(store, "test", site));
        store.closeAll();
        AppHost host = new AppHost();
        new Launcher();
        host.openFolder(dir.resolve("library"));
        // rows without a parent (PARENT_ID 0) are under the root, row 0 among them
        assertEquals(3, host.getLibrary().getInfo().getChildCount());

        LibraryRecord record = LibraryRecord.create(dir.resolve("records/pump.rec"), EncodingFactory.Subscriptions, null);
        record.setItem(pump);
        RecordEditDialog dialog = new RecordEditDialog(null, AppContext.getInstance(), record, true);
        dialog.buildLayout(null);
        find(dialog.getContentPane(), JTextArea.class, null).setText("checked on site");
        find(dialog.getContentPane(), AbstractButton.class, "Submit").doClick();

        assertTrue(Files.readString(dir.resolve("records/pump.rec")).contains("\"description\":\"checked on site\""));
        LibraryTable rows = host.getLibraryTable();
        rows.reload();
        assertEquals("checked on site", rows.getItem(1).getDescription());
        assertNull(rows.getItem(2).getDescription());
        host.onBrowserClosed();
    }
}
