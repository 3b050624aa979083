package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryBrowserDialogTest
{
    @Test
    void listsTheRecordsOfTheLibraryFolder(@TempDir Path dir) throws Exception
    {
        AppContext.getInstance().setBaseDirectory(dir);
        ItemInfo pump = new ItemInfo(null);
        pump.setId(1);
        pump.setName("pump", false);
        ItemInfo valve = new ItemInfo(null);
        valve.setId(2);
        valve.setName("valve", false);
        pump.addChild(valve);
        DbConnectionManager store = new DbConnectionManager(null, "test", null);
        store.register("test", dir.resolve("library/db").toString(), null, true);
        assertTrue(DbRowHelper.applyDefaults(store, "test"));
        assertTrue(DbRowHelper.containsValue(store, "test", valve));
        assertTrue(DbRowHelper.containsValue(store, "test", pump));
        store.closeAll();

        AppHost host = new AppHost();
        LibraryBrowserDialog[] dialogs = new LibraryBrowserDialog[1];
        // made on the event thread, as the program makes it: the library comes once the dialog is built
        SwingUtilities.invokeAndWait(() -> dialogs[0] = new LibraryBrowserDialog(null, host, AppContext2.getInstance(), null));
        LibraryBrowserDialog dialog = dialogs[0];
        LibraryTable table = host.getLibraryTable();
        assertEquals(2, table.getRowCount());
        assertEquals("pump", table.getItem(0).getName());
        assertEquals("valve", table.getItem(1).getName());

        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog.isLoaded());
        ItemInfo root = dialog.getLibrary().getInfo();
        assertEquals("library", root.getName());
        assertEquals(1, root.getChildCount());
        assertEquals("valve", root.getChild(0).getChild(0).getName());
        // the filter keeps the rows whose name holds the text
        FilterPanel filters = find(dialog.getContentPane(), FilterPanel.class);
        SwingUtilities.invokeAndWait(() -> {
            find(filters, JTextField.class).setText("valve");
            filters.applyFilter();
        });
        assertEquals(1, table.getRowCount());
        assertEquals("valve", table.getItem(table.convertRowIndexToModel(0)).getName());
        SwingUtilities.invokeAndWait(filters::resetFilter);
        assertEquals(2, table.getRowCount());
        SwingUtilities.invokeAndWait(dialog::closeDialog);
    }

    private static <T extends Component> T find(Container c, Class<T> type)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k))
                return type.cast(k);
            if (k instanceof Container container && find(container, type) != null)
                return find(container, type);
        }
        return null;
    }
}
