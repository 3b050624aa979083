package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {

    @Test
    void durationsBelowASecondInMillisElseSeconds() {
        assertEquals("999 ms", Log.formatMillis(999));
        assertEquals("1.000 s", Log.formatMillis(1000));
        assertEquals("61.250 s", Log.formatMillis(61250));
    }

    @Test
    void logFileGetsDebugMessagesAndStackTraces(@TempDir Path dir) throws Exception {
        Path file = Log.createLogFile(dir, "MySurvey", Level.DEBUG);
        assertEquals(dir.resolve("MySurvey.log"), file);
        Log.debug("loaded {} of {}", 3, 4);
        Log.error(new IllegalStateException("boom"), "failed");
        String text = Files.readString(file);
        assertTrue(text.contains("DEBUG [main] loaded 3 of 4"), text);
        assertTrue(text.contains("java.lang.IllegalStateException: boom"), text);
        assertEquals(file.toFile(), Log.findLogFiles(Log.logDirectory, 1)[0]);
    }
}
