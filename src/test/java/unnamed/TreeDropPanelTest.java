package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
    void droppedFilesAreImportedIntoTheProject(@TempDir Path dir) throws Exception {
        AppContext3 app = new AppContext3();
        AppContext6 project = new AppContext6(dir);
        AppContext5.resolveProject(project, AppContext2.getInstance(), null);
        TreeDropPanel panel = panel(app);
        List<File> files = List.of(Files.writeString(dir.resolve("scan1.xyz"), "1 2 3\n4 5 6\n").toFile(),
                Files.writeString(dir.resolve("scan2.xyz"), "4 5 6\n7 8 9\n").toFile());
        Transferable dragged = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
            public Object getTransferData(DataFlavor flavor) { return files; }
        };
        DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget(panel, null).getDropTargetContext(), new Point(5, 5), 1, 1) {
            @Override public Transferable getTransferable() { return dragged; }
            @Override public void acceptDrop(int action) { }
        };

        panel.drop(drop);

        List<String> names = new ArrayList<>();
        project.getExporter().getRoot().forEachItem(body -> names.add(body.getName()));
        assertEquals(List.of("scan1.xyz", "scan2.xyz"), names);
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
