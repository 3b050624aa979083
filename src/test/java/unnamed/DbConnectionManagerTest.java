package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbConnectionManagerTest
{
    @Test
    void createsQueriesUpdatesByIdsAndShutsDown(@TempDir Path dir) throws Exception
    {
        File folder = dir.resolve("store").toFile();
        DbConnectionManager manager = new DbConnectionManager(null, "store", null);
        assertNotNull(manager.register("store", folder.getPath(), null, false));
        assertTrue(new File(folder, "service.properties").isFile());

        Statement statement = manager.getStatement("store", StatementMode.SIMPLE);
        // each thread gets its own statement of the connection
        Statement[] other = new Statement[1];
        Thread thread = new Thread(() -> other[0] = manager.getStatement("store", StatementMode.SIMPLE));
        thread.start();
        thread.join();
        assertNotSame(statement, other[0]);
        assertSame(statement, manager.getStatement("store", StatementMode.SIMPLE));
        statement.execute("CREATE TABLE T (ID INTEGER, NAME VARCHAR(20))");
        assertTrue(manager.isTableEmpty("T", "T"));
        statement.executeUpdate("INSERT INTO T VALUES (1, 'a'), (2, 'b'), (3, 'c')");
        assertFalse(manager.isTableEmpty("T", "T"));
        assertEquals(List.of("ID", "NAME"), manager.getColumnNames("T"));

        assertEquals(2, DbConnectionManager.updateByIds(manager, "store", "DELETE FROM T WHERE ID", List.of(1, 3)));
        assertEquals(1, DbConnectionManager.updateByIds(manager, "store", "UPDATE T SET NAME = 'x' WHERE ID", List.of(2)));
        assertEquals(0, DbConnectionManager.updateByIds(manager, "store", "DELETE FROM T WHERE ID", List.of()));
        manager.closeAll();
        // the whole Derby system shuts down: XJ015 is the normal answer
        assertTrue(manager.closeFor(null));
        assertNull(manager.getConnection("store"));

        // the existing database opens again and keeps the committed row
        DbConnectionManager again = new DbConnectionManager(null, "store", null);
        assertNotNull(again.register("store", folder.getPath(), null, false));
        var rows = again.getStatement("store", StatementMode.SIMPLE).executeQuery("SELECT ID, NAME FROM T");
        assertTrue(rows.next());
        assertEquals(2, rows.getInt(1));
        assertEquals("x", rows.getString(2));
        assertFalse(rows.next());
        again.closeAll();
        again.closeFor(null);
    }

    @Test
    void aMissingConnectionGivesNoStatement()
    {
        DbConnectionManager manager = new DbConnectionManager(null, "none", null);
        assertFalse(manager.createStatement("none", StatementMode.SIMPLE));
        assertNull(manager.getStatement("none", StatementMode.SIMPLE));
    }
}
