package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.junit.jupiter.api.Test;

class RowClickHandlerTest {

    @Test
    void checkedTaskIsTheOneTheChartPlays() {
        Workspace ws = new Workspace("site", "1", null);
        Section crew = new Section("Crew");
        Subsection a = new Subsection(crew, "Survey A");
        Subsection b = new Subsection(crew, "Survey B");
        Chart chart = new Chart(null, "c1", "Sequence", 0L, null);
        CheckTreeNode root = new CheckTreeNode(null, false);
        CheckTreeNode nodeA = new CheckTreeNode(a, false);
        CheckTreeNode nodeB = new CheckTreeNode(b, true);
        root.add(nodeA);
        root.add(nodeB);
        JXTreeTable table = new JXTreeTable(new DefaultTreeTableModel(root, List.of("Item", "Played")));
        DialogOwner dialog = new DialogOwner(null, "Timeline");
        RowClickHandler handler = new RowClickHandler(table, chart, ws, null, dialog);
        table.changeSelection(0, 1, false, false);
        MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);

        handler.mousePressed(click);
        assertEquals(List.of(a), chart.getElements());
        assertTrue(nodeA.isChecked());
        assertFalse(nodeB.isChecked());
        assertTrue(ws.isModified());

        handler.mousePressed(click);
        assertTrue(chart.getElements().isEmpty());
        assertFalse(nodeA.isChecked());
        dialog.dispose();
    }
}
