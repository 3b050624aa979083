package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class EntryTableTest {

    @Test
    void excludingFilterLeavesOnlyOtherEntriesCounted() {
        EntryTable entries = new EntryTable();
        DefaultTableModel model = (DefaultTableModel) entries.table.getModel();
        model.addRow(new Object[] { false, EntryStatus.NEW, 1, "scan a", "a.stl" });
        model.addRow(new Object[] { false, EntryStatus.NEW, 2, "scan b", "b.stl" });
        model.addRow(new Object[] { false, EntryStatus.DELETED, 3, "old", "old.stl" });

        entries.applyFilters("", "scan", false, false);
        entries.updateVisibility();

        assertArrayEquals(new int[] { 0, 0, 1, 0, 0 }, entries.countByStatus(true));
        assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, entries.countByStatus(false));
    }
}
