package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest {

    @Test
    void theVersionOptionPrintsVersionAndBuildDateAndEnds() {
        PrintStream before = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        ExitCode code;
        try {
            code = new Launcher().run(new CliApplication(), new String[] {"-VERSION"});
        } finally {
            System.setOut(before);
        }
        assertEquals(ExitCode.SUCCESS, code);
        assertTrue(out.toString().contains("MySurvey version " + BuildInfo.getVersionString()
            + ", build date " + BuildInfo.getBuildDate()), out.toString());
    }

    @Test
    void aStartWithoutAValidLicenceEndsWithLicenceRejected(@TempDir Path home) throws Exception {
        Path config = Files.createDirectories(home.resolve(".mysurvey").resolve("config"));
        Files.writeString(config.resolve("settings.properties"), "language=en\n");
        Process start = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Launcher.class.getName())
            .redirectErrorStream(true).redirectOutput(home.resolve("start.log").toFile()).start();
        assertTrue(start.waitFor(120, TimeUnit.SECONDS), "the start did not end");
        String log = Files.readString(home.resolve("start.log"));
        assertEquals(ExitCode.LICENCE_REJECTED.ordinal(), start.exitValue(), log);
        assertTrue(log.contains("No valid license"), log);
    }
}
