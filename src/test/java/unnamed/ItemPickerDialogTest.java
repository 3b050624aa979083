package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;

import javafx.util.Pair;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

class ItemPickerDialogTest {

    private static JXTable find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JXTable) return (JXTable) child;
            if (child instanceof Container && find((Container) child) != null) return find((Container) child);
        }
        return null;
    }

    @Test
    void okReturnsThePairSelectedInTheTable() {
        new AppHost();
        ItemInfo item = new ItemInfo(null);
        Pair<Body, ElementSpec> flow = new Pair<>(new Body(), new ElementSpec("flow", "12 l/s", ElementType3.BUILT_IN));
        Pair<Body, ElementSpec> note = new Pair<>(new Body(), new ElementSpec("note", "closed", ElementType3.USER_DEFINED));
        item.getPairs().add(flow);
        item.getPairs().add(note);
        item.setPair(note);

        ItemPickerDialog picker = new ItemPickerDialog(item, null);
        JXTable table = find(picker.getContentPane());
        assertEquals(2, table.getRowCount());
        assertEquals("closed", table.getValueAt(1, Columns.commentColumn.getIndex()));
        assertEquals(Boolean.FALSE, table.getValueAt(1, Columns.inDataSysColumn.getIndex()));
        assertSame(note, ((PairTableModel) table.getModel()).getSelectedPair());

        table.setRowSelectionInterval(0, 0);
        picker.confirm();
        assertSame(flow, item.getPair());
    }
}
