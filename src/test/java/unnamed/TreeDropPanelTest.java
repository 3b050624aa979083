package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeDropPanelTest {

    private static TreeDropPanel panel(AppContext3 app) {
        Exporter document = new Exporter(1, null);
        ItemInfo scans = new ItemInfo(null);
        scans.setId(2);
        scans.setName("scans", false);
        document.getRoot().addChild(scans);
        ItemInfo scan = new ItemInfo(null);
        scan.setId(3);
        scan.setName("scan 1", false);
        scans.addChild(scan);
        new ZoomConfig(scan, null) {
            @Override
            public int getTypeId() {
                return 3425;
            }
        }.register(scan, null, false, false, false, false);
        ItemTreeSync sync = new ItemTreeSync(null, document);
        sync.collectItems(false);
        TreeModel model = new TreeModel(sync.getRootItemView(), new String[] {"name"});
        return new TreeDropPanel(app, model, new PropertyMap(), true, 18, null, null, null, null);
    }

    @Test
    void bodiesAndGroupsAreMovedIntoTheGroupDroppedOn() {
        TreeDropPanel panel = panel(new AppContext3());
        Bundle site = Bundle.create(null, null, null, "site", null, null, null, false, false);
        Bundle walls = Bundle.create(null, null, null, "walls", null, null, site, false, false);
        Bundle pipes = Bundle.create(null, null, null, "pipes", null, null, site, false, false);
        Bundle north = Bundle.create(null, null, null, "north", null, null, walls, false, false);
        Body pump = new Body();
        pump.register(walls.getItem(), walls, false, false, false, false);

        assertTrue(panel.moveItemsInto(List.of(pump, north), pipes));

        assertSame(pipes.getItem(), pump.getMeta());
        assertTrue(walls.getItem().getLeafChildren().isEmpty());
        assertEquals(List.of(north), pipes.getChildren());
        assertSame(pipes.getItem(), north.getItem().getParent());
        assertTrue(walls.getChildren().isEmpty());
    }

    @Test
    void arrowKeysOpenAndCloseTheSelectedRow() {
        TreeDropPanel panel = panel(new AppContext3());
        panel.collapseAll();
        panel.getSelectionModel().setSelectionInterval(0, 0);
        int rows = panel.getRowCount();

        panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        assertTrue(panel.isExpanded(0));
        assertTrue(panel.getRowCount() > rows);

        panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
        assertEquals(rows, panel.getRowCount());
    }
}
