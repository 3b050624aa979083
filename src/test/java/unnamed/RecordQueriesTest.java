package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordQueriesTest
{
    private static PropertyMap record(int id, String text, int item)
    {
        PropertyMap record = new PropertyMap();
        record.put("ID", id);
        record.put("TEXT", text);
        record.put("ITEM", item);
        return record;
    }

    private static DbConnectionManager open(Path dir)
    {
        DbConnectionManager manager = new DbConnectionManager(null, "records", null);
        assertNotNull(manager.register("records", dir.resolve("db").toString(), null, false));
        return manager;
    }

    @Test
    void savesFindsAndExportsRecords(@TempDir Path dir) throws Exception
    {
        DbConnectionManager manager = open(dir);
        assertTrue(RecordQueries.verifyRecord(manager, "records"));
        RecordQueries.removeRecord(manager, "records");
        assertTrue(RecordQueries.saveRecord(manager, "records", record(2, "second", 7)));
        assertTrue(RecordQueries.saveRecord(manager, "records", record(1, "first", 5)));
        // the id is the primary key: a second record 1 is refused
        assertFalse(RecordQueries.saveRecord(manager, "records", record(1, "again", 9)));

        List<PropertyMap> all = RecordQueries.findRecords(manager, "records", true);
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).get("ID"));
        assertEquals("first", all.get(0).get("TEXT"));
        PropertyMap second = RecordQueries.findRecord(manager, "records", 2);
        assertEquals("second", second.get("TEXT"));
        assertEquals(7, second.get("ITEM"));

        XSSFWorkbook workbook = new XSSFWorkbook();
        assertTrue(RecordQueries.exportToWorkbook(manager, "records", workbook));
        Sheet sheet = workbook.getSheet("RECORDS");
        assertEquals("TEXT", sheet.getRow(0).getCell(1).getStringCellValue());
        assertEquals(2, sheet.getLastRowNum());
        assertEquals(Set.of("first 5.0", "second 7.0"), Set.of(
                sheet.getRow(1).getCell(1).getStringCellValue() + " " + sheet.getRow(1).getCell(2).getNumericCellValue(),
                sheet.getRow(2).getCell(1).getStringCellValue() + " " + sheet.getRow(2).getCell(2).getNumericCellValue()));
        // removing empties the table
        RecordQueries.removeRecord(manager, "records");
        assertEquals(0, RecordQueries.findRecords(manager, "records", true).size());
        manager.closeAll();
    }

    @Test
    void verifyAddsTheItemColumnToAnOlderTable(@TempDir Path dir) throws Exception
    {
        DbConnectionManager manager = open(dir);
        manager.getStatement("records", StatementMode.SIMPLE).execute("CREATE TABLE APP.RECORDS (ID INTEGER, TEXT VARCHAR(255))");
        assertTrue(RecordQueries.verifyRecord(manager, "records"));
        DbConnectionManager.finishTransaction(manager.getConnection("records"));
        assertTrue(manager.getColumnNames("APP.RECORDS").contains("ITEM"));
        manager.closeAll();
    }

    @Test
    void updatesTheRecordOfADocument(@TempDir Path dir) throws Exception
    {
        DbConnectionManager manager = open(dir);
        assertTrue(RecordQueries.verifyRecord(manager, "records"));
        assertTrue(RecordQueries.saveRecord(manager, "records", record(2, "second", 7)));
        Exporter document = new Exporter(2, null);
        // no update statement prepared yet
        assertFalse(RecordQueries.updateRecord(manager, "records", document));
        assertTrue(manager.prepareStatement("records", StatementMode.UPDATE_DE, "UPDATE APP.RECORDS SET ID = ?, TEXT = ?, ITEM = ? WHERE ID = ?"));
        ItemInfo item = new ItemInfo(null);
        item.setId(9);
        document.setCurrent(item, false);
        assertTrue(RecordQueries.updateRecord(manager, "records", document));
        assertEquals(9, RecordQueries.findRecord(manager, "records", 2).get("ITEM"));
        manager.closeAll();
    }
}
