package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileTableTest {

    @Test
    void scanTableShowsFindsAndEditsItems() {
        FileTable table = new FileTable();
        // the declared class of a column, with no row to read it from
        assertEquals(Integer.class, table.getModel2().getColumnClass(FileColumn.ID.getIndex()));
        ScanItem a = new ScanItem(table, new File("/scans/hall.e57"), FileType.E57RGBBW, "Hall", 100, 1, "");
        ScanItem b = new ScanItem(table, new File("/scans/roof.ptx"), FileType.PTXRGBBW, "Roof", 50, 2, "");
        table.getModel2().addEntry(a);
        table.getModel2().addEntry(b);

        assertEquals("hall", table.getModel2().getValueAt(0, FileColumn.FILENAME.getIndex()));
        assertEquals("ptx", table.getModel2().getValueAt(1, FileColumn.FILEEXT.getIndex()));
        assertSame(b, table.findItem("ROOF", FileColumn.OUTPUTNAME.getIndex(), null));
        assertEquals(-1, table.indexOfValue("Roof", FileColumn.OUTPUTNAME.getIndex(), b));

        table.getModel2().setValueAt("Roof top", 1, FileColumn.OUTPUTNAME.getIndex());
        // an ID that is not a number is refused: the cell keeps its value
        table.getModel2().setValueAt("x", 1, FileColumn.ID.getIndex());

        assertEquals("Roof top", b.getOutputName());
        assertEquals(2, b.getId());
        assertEquals(1, table.countByType(List.of(FileType.E57RGBBW)));
    }
}
