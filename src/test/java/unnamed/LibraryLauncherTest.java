package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryLauncherTest {

    // the CAD Exchanger natives are not on this machine: the check names them and ends with 1
    @Test
    void reportsTheNativeLibrariesThatDoNotLoad(@TempDir Path dir) throws Exception {
        Process check = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), LibraryLauncher.class.getName())
            .redirectErrorStream(true).redirectOutput(dir.resolve("check.log").toFile()).start();
        check.getOutputStream().close();
        assertTrue(check.waitFor(60, TimeUnit.SECONDS));
        String log = Files.readString(dir.resolve("check.log"));
        assertEquals(1, check.exitValue(), log);
        assertTrue(log.startsWith("Checking the native libraries..."), log);
        assertTrue(log.contains("The native libraries could not be loaded:"), log);
        assertTrue(log.contains("The CAD libraries could not be loaded"), log);
    }
}
