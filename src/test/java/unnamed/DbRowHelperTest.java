package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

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
}
