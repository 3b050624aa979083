package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SearchableTreeTableTest {

    private static ItemInfo item(long id, String name, ItemInfo parent) {
        ItemInfo item = new ItemInfo(null);
        item.setId(id);
        item.setName(name, false);
        if (parent != null) {
            parent.addChild(item);
        }
        return item;
    }

    private static KeyEvent key(SearchableTreeTable table, int code, char c) {
        return new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, code, c);
    }

    @Test
    void typedKeysFilterTheSelectedBody() throws Exception {
        AppContext3 app = new AppContext3();
        Exporter document = new Exporter(1, null);
        ItemInfo site = document.getRoot();
        site.setId(1);
        site.setName("site", false);
        ItemInfo scan = item(2, "scan 1", site);
        ZoomConfig body = new ZoomConfig(scan, null) {
            @Override
            public int getTypeId() {
                return 3425;
            }
        };
        body.setName("pump", false);
        scan.add(body);
        ItemTreeSync sync = new ItemTreeSync(app, document);
        sync.collectItems(false);
        TreeModel model = new TreeModel(sync.getRootItemView(), new String[] {"Name"});
        SearchableTreeTable table = new SearchableTreeTable(sync, model, new PropertyMap(), true, 18, null, null, null, null);
        boolean[] taken = new boolean[5];

        SwingUtilities.invokeAndWait(() -> {
            taken[0] = table.handleKey(key(table, KeyEvent.VK_P, 'p'));   // no search started yet
            table.expandAll();
            int row = table.getRowCount() - 1;
            table.getSelectionModel().setSelectionInterval(row, row);
            assertSame(body, table.getSelectedItem());
            Rectangle cell = table.getCellRect(row, 0, true);
            table.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 2, false));
            taken[1] = table.handleKey(key(table, KeyEvent.VK_P, 'P'));
            taken[2] = table.handleKey(key(table, KeyEvent.VK_U, 'u'));
            taken[3] = table.handleKey(key(table, KeyEvent.VK_M, 'm'));
            table.handleKey(key(table, KeyEvent.VK_BACK_SPACE, '\b'));
            table.handleKey(key(table, KeyEvent.VK_ENTER, '\n'));
            taken[4] = table.handleKey(key(table, KeyEvent.VK_X, 'x'));   // the search has ended
        });

        assertFalse(taken[0]);
        assertTrue(taken[1] && taken[2] && taken[3]);
        assertEquals("pu", body.getSearchText());
        assertFalse(taken[4]);
    }
}
