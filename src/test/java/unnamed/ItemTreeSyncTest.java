package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ItemTreeSyncTest {

    private static ItemInfo item(long id, String name, ItemInfo parent) {
        ItemInfo item = new ItemInfo(null);
        item.setId(id);
        item.setName(name, false);
        if (parent != null) {
            parent.addChild(item);
        }
        return item;
    }

    /** A body of the type the item tree lists (ItemTreeSync.typeIds). */
    private static ZoomConfig listedBody(ItemInfo owner) {
        ZoomConfig body = new ZoomConfig(owner, null) {
            @Override
            public int getTypeId() {
                return 3425;
            }
        };
        owner.add(body);
        return body;
    }

    // site 1 > scans 2 > scan 3 (holds a listed body); site 1 > notes 4 (holds none)
    private final Exporter document = new Exporter(1, null);
    private final ItemInfo site = document.getRoot();
    private final ItemInfo scans = item(2, "scans", site);
    private final ItemInfo scan = item(3, "scan 1", scans);
    private final ItemInfo notes = item(4, "notes", site);
    private final ZoomConfig body = listedBody(scan);

    @Test
    void mirrorsTheItemsAboveListedBodiesIntoNodes() {
        site.setId(1);
        site.setName("site", false);
        ItemTreeSync sync = new ItemTreeSync(null, document);

        List<Node2> nodes = sync.collectItems(false);

        assertEquals(3, nodes.size());
        Node2 scanNode = sync.findNode(scan);
        assertSame(sync.findNode(scans), scanNode.getParent());
        assertSame(sync.findNode(site), scanNode.getParent().getParent());
        assertEquals("scan 1", scanNode.getName());
        assertNull(sync.findNode(notes));
        assertSame(sync.getRootNode(), sync.findNodeById(99));
    }

    @Test
    void aChangedBodyIsSentToTheTreeListenersWithItsNode() {
        site.setId(1);
        ItemTreeSync sync = new ItemTreeSync(null, document);
        sync.collectItems(false);
        List<ChangeEvent2> added = new ArrayList<>();
        TreeListener listener = new TreeListener() {
            @Override
            public void onNodeAdded(ChangeEvent2 event) {
                added.add(event);
            }
        };
        AppContext5.getInstance().addTreeListener(listener);
        try {
            sync.onItemEvent(new ChangeEvent4(ChangeType.STRUCTURE_MODIFIED, body, null));
            sync.onItemEvent(new ChangeEvent4(ChangeType.APPEARANCE_MODIFIED, body, null));
        } finally {
            AppContext5.getInstance().removeTreeListener(listener);
        }

        assertEquals(1, added.size());
        assertSame(sync.findNode(scan), added.get(0).getProperties().get("node"));
        assertSame(body, added.get(0).getProperties().get("body"));
    }

    @Test
    void treeModelShowsTheNodesByColumnName() {
        site.setId(1);
        ItemTreeSync sync = new ItemTreeSync(null, document);
        sync.collectItems(false);

        TreeModel model = new TreeModel(sync.getRootItemView(), new String[] {"name"});

        TaskContext row = model.findNode(sync.findNode(scan), null);
        assertEquals("scan 1", model.getValueAt(row, 0));
        assertEquals(3, model.getPathToRoot(row).length - 1);   // below the root row: site, scans, scan 1
    }
}
