package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DuplicateNameCheckTest
{
    private static Body body(AppContext6 project, String name)
    {
        Body body = new Body(null, project);
        body.setName(name, false);
        project.getExporter().getRoot().add(body);
        return body;
    }

    private static List<String> values(KeyedLineLog log, String key)
    {
        return log.getValues(new Message2(key).toString());
    }

    @Test
    void setsTheColumnsOfTheBodiesNamedInTheCsvAndReportsTheRest(@TempDir Path dir) throws Exception
    {
        new AppContext3();
        AppContext6 project = new AppContext6(dir);
        Body pump = body(project, "P-1");
        Body valve = body(project, "P-2");
        Body valve2 = body(project, "P-2");
        Body other = body(project, "V-9");
        Path csv = Files.writeString(dir.resolve("names.csv"), "name,material,size\nP-1,steel,10\nP-2,pvc,20\nX-7,iron,5\n");

        KeyedLineLog log = new KeyedLineLog();
        DuplicateNameCheck check = new DuplicateNameCheck(project, log);
        check.file = new Browser(csv);
        assertTrue(check.shouldClose());

        assertEquals("steel 10", pump.getPropertyMap().get("material") + " " + pump.getPropertyMap().get("size"));
        assertEquals("pvc pvc", valve.getPropertyMap().get("material") + " " + valve2.getPropertyMap().get("material"));
        assertNull(other.getPropertyMap().get("material"));
        assertEquals(List.of("3"), values(log, "Matched bodies"));
        assertEquals(List.of("1"), values(log, "Names not found"));
        assertEquals(List.of("X-7"), values(log, "Missing name"));
        assertEquals(List.of("P-2: 2 times"), values(log, "Duplicate name"));
        assertEquals(List.of("0"), values(log, "Ignored (flagged) bodies"));

        // a file that cannot be read holds no names: the check refuses it
        assertFalse(check.analyze(List.of(pump), CsvFile.read(dir.resolve("missing.csv"))).valid);
    }
}
