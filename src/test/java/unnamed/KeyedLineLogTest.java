package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyedLineLogTest {

    @Test
    void keepsLinesPerKeyAndReadsBackTheSectionsItSaved(@TempDir Path dir) {
        KeyedLineLog log = new KeyedLineLog();
        log.addValue(LogLevel.ERROR.key(), "scan 3 unreadable");
        log.addValue(KeyedLineLog.warnLevel, "scan 7 has no pose");
        log.addValue(KeyedLineLog.warnLevel, "scan 9 has no pose");
        assertEquals(2, log.countValues("WARN"));
        assertEquals("scan 7 has no pose\nscan 9 has no pose", log.joinValues("WARN"));

        Path file = dir.resolve("checks.log");
        assertTrue(log.saveFiltered(file.toString()));

        KeyedLineLog warnings = new KeyedLineLog(file);
        assertTrue(warnings.load("WARN", null, null));
        assertEquals(List.of("scan 7 has no pose", "scan 9 has no pose"), warnings.getValues("WARN"));
        assertEquals(0, warnings.countValues("ERROR"));

        KeyedLineLog all = new KeyedLineLog(file);
        assertTrue(all.load(null, null, null));
        assertEquals(List.of("scan 3 unreadable"), all.getValues("ERROR"));
    }
}
