package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.junit.jupiter.api.Test;

class TreeTableMouseHandlerTest {

    @Test
    void checkColumnBooksAndFreesTheAllocation() {
        Workspace ws = new Workspace("site", "1", null);
        Subsection row = new Subsection(new Section("Crew"), "Survey A");
        Allocation truck = new Allocation(new Body());
        CheckTreeNode root = new CheckTreeNode(null, false);
        CheckTreeNode node = new CheckTreeNode(truck, false);
        root.add(node);
        JXTreeTable table = new JXTreeTable(new DefaultTreeTableModel(root, List.of("Item", "Booked")));
        DialogOwner dialog = new DialogOwner(null, "Bookings");
        TreeTableMouseHandler handler = new TreeTableMouseHandler(null, table, row, ws, dialog);
        table.changeSelection(0, 1, false, false);
        MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);

        handler.mousePressed(click);
        assertEquals(List.of(truck), row.getEntries());
        assertTrue(node.isChecked());
        assertTrue(ws.isModified());

        handler.mousePressed(click);
        assertTrue(row.getEntries().isEmpty());
        assertFalse(node.isChecked());
        dialog.dispose();
    }
}
