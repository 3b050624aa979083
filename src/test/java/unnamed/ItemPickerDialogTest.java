package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemPickerDialogTest {

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** View > Choose the element of the item: the elements of the selected item's bodies are offered; OK keeps the one selected. */
    @Test
    void okKeepsTheElementSelectedInTheTable(@TempDir Path dir) throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        Body body = new Body(null, AppContext4.getCurrent());
        body.setName("Pump", false);
        body.addElement(new ElementSpec("flow", "12 l/s", ElementType3.BUILT_IN));
        body.addElement(new ElementSpec("note", "closed", ElementType3.USER_DEFINED));
        Bundle bundle = AppContext4.getCurrent().getExporter().createBundle("Pump", (Bundle) null);
        body.register(bundle.getItem(), bundle, true, true, false, true);
        SwingUtilities.invokeAndWait(() -> {
            AppContext4.getInstance().select(body);
            window.setSelectedItem(body);
        });

        MainMenuSupport.click(window, "pickElement");
        ItemPickerDialog picker = MainMenuSupport.waitFor(ItemPickerDialog.class);
        MainMenuSupport.onEdt(() -> {
            JXTable table = MainMenuSupport.findComponent(picker, JXTable.class);
            assertEquals(2, table.getRowCount());
            assertEquals("closed", table.getValueAt(1, Columns.commentColumn.getIndex()));
            table.setRowSelectionInterval(1, 1);
            MainMenuSupport.button(picker, "OK").doClick();
            return null;
        });
        assertSame(body, body.getMeta().getPair().getKey());
        assertEquals("note", body.getMeta().getPair().getValue().getName());
    }
}
