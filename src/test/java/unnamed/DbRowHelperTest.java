package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbRowHelperTest
{
    private static ItemInfo item(long id, String name, ItemInfo parent)
    {
        ItemInfo item = new ItemInfo(null);
        item.setId(id);
        item.setName(name, false);
        if (parent != null)
        {
            parent.addChild(item);
        }
        return item;
    }

    @Test
    void storesItemsAndReadsTheGroupBackByPage(@TempDir Path dir)
    {
        DbConnectionManager manager = new DbConnectionManager(null, "assets", null);
        assertNotNull(manager.register("assets", dir.resolve("db").toString(), null, false));
        assertTrue(DbRowHelper.applyDefaults(manager, "assets"));
        DbRowHelper.deleteRecord(manager, "assets");

        ItemInfo site = item(1, "site", null);
        ItemInfo pump = item(3, "pump", site);
        ItemInfo valve = item(2, "valve", site);
        ItemInfo other = item(4, "other", null);
        for (ItemInfo i : List.of(site, pump, valve, other))
        {
            assertTrue(DbRowHelper.containsValue(manager, "assets", i));
        }
        pump.setName("pump 2", false);
        assertTrue(DbRowHelper.deleteByValue(manager, "assets", pump));

        // the rows of group 1, ordered by id, with the parent of each
        List<PropertyMap> rows = DbRowHelper.fetchRows(manager, "assets", 1);
        assertEquals(3, rows.size());
        assertEquals("site valve pump 2", ((ItemInfo) rows.get(0).get("asset")).getName() + " "
                + ((ItemInfo) rows.get(1).get("asset")).getName() + " " + ((ItemInfo) rows.get(2).get("asset")).getName());
        assertEquals(List.of(0, 1, 1), List.of(rows.get(0).get("parent"), rows.get(1).get("parent"), rows.get(2).get("parent")));
        assertEquals(1, DbRowHelper.fetchRows(manager, "assets", 4).size());
        assertTrue(DbRowHelper.fetchRows(manager, "assets", 9).isEmpty());
        manager.closeAll();
    }

    @Test
    void updatesAndDeletesByIdListAndExportsTheAssets(@TempDir Path dir)
    {
        DbConnectionManager manager = new DbConnectionManager(null, "assets", null);
        assertNotNull(manager.register("assets", dir.resolve("db").toString(), null, false));
        assertTrue(DbRowHelper.applyDefaults(manager, "assets"));
        ItemInfo site = item(1, "site", null);
        ItemInfo pump = item(2, "pump", site);
        ItemInfo valve = item(3, "valve", site);
        for (ItemInfo i : List.of(site, pump, valve))
        {
            assertTrue(DbRowHelper.containsValue(manager, "assets", i));
        }
        PropertyMap changes = new PropertyMap();
        changes.put("COMMENTS", "checked");
        assertTrue(DbRowHelper.updateRecords(manager, "assets", List.of(pump, valve), changes));
        // the current item of the document is deleted with the others: it is no longer current
        Exporter document = new Exporter(1, null);
        document.setCurrent(site, false);
        assertEquals(2, DbRowHelper.countByIds(manager, "assets", List.of(1, 3), document));
        assertNull(document.getCurrent(false));
        assertFalse(DbRowHelper.updateRecords(manager, "assets", List.of(), changes));

        XSSFWorkbook workbook = new XSSFWorkbook();
        assertTrue(DbRowHelper.writeWorkbook(manager, "assets", workbook));
        Sheet sheet = workbook.getSheet("ASSETS");
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("NAME", sheet.getRow(0).getCell(3).getStringCellValue());
        assertEquals("pump checked", sheet.getRow(1).getCell(3).getStringCellValue() + " " + sheet.getRow(1).getCell(5).getStringCellValue());
        manager.closeAll();
    }
}
