package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    // the arguments as the start reads them; the start stops there, before the workspace is prepared
    private static Map<String, String> parsed(String... args) {
        Map<String, String> seen = new HashMap<>();
        new Launcher() {
            @Override
            protected boolean shouldRunBuild(Map<String, String> arguments) {
                seen.putAll(arguments);
                return false;
            }
        }.run(new CliApplication(), args);
        return seen;
    }

    // starts the program in its own process with that home folder; the start log is returned
    private static String start(Path home, int exitCode, String... args) throws Exception {
        Path config = Files.createDirectories(home.resolve(".mysurvey").resolve("config"));
        Files.writeString(config.resolve("settings.properties"), "language=en\n");
        return startFirst(home, exitCode, true, args);
    }

    // a first start: no language chosen yet; without a display the start has none
    private static String startFirst(Path home, int exitCode, boolean display, String... args) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Launcher.class.getName());
        builder.command().addAll(List.of(args));
        builder.environment().put("HOME", home.toString());
        if (!display) {
            builder.environment().remove("DISPLAY");
        }
        Process start = builder.redirectErrorStream(true).redirectOutput(home.resolve("start.log").toFile()).start();
        assertTrue(start.waitFor(120, TimeUnit.SECONDS), "the start did not end");
        String log = Files.readString(home.resolve("start.log"));
        assertEquals(exitCode, start.exitValue(), log);
        return log;
    }

    @Test
    void aStartWithoutAValidLicenceEndsWithLicenceRejected(@TempDir Path home) throws Exception {
        String log = start(home, ExitCode.LICENCE_REJECTED.ordinal());
        assertTrue(log.contains("No valid license"), log);
        // the log file holds the environment report and the theme applied before the licence check
        String logFile = Files.readString(home.resolve(".mysurvey").resolve("logs").resolve("MySurvey.log"));
        assertTrue(logFile.contains("Java VM: ") && logFile.contains("Theme applied: "), logFile);
    }

    @Test
    void theConsoleWithoutADisplayTakesTheSystemLanguageAndEndsAtTheLicenceCheck(@TempDir Path home) throws Exception {
        String log = startFirst(home, ExitCode.LICENCE_REJECTED.ordinal(), false, "-console");
        assertTrue(log.contains("No valid license"), log);
    }

    @Test
    void theCommandLineHostWithABasePathWorksUnderItUpToTheLicenceCheck(@TempDir Path home) throws Exception {
        Path base = Files.createDirectories(home.resolve("base").resolve("start"));
        String log = start(home, ExitCode.LICENCE_REJECTED.ordinal(), "-cli", "-basepath", base.toString());
        assertTrue(log.contains("Base path given on the command line"), log);
        assertTrue(Files.isDirectory(home.resolve("base").resolve("workspace").resolve("output")), log);
    }

    @Test
    void aProjectPathThatIsNotThereStopsTheStartBeforeTheLicenceCheck(@TempDir Path home) throws Exception {
        String log = start(home, ExitCode.NOTALLOAWED_BYADMIN.ordinal(), "-cli", "-name", home.resolve("gone").toString());
        assertTrue(log.contains("Project path not found: " + home.resolve("gone")), log);
        assertFalse(log.contains("No valid license"), log);
    }

    @Test
    void aSingleExistingFileOpensItsProject(@TempDir Path dir) throws Exception {
        Path site = Files.createDirectories(dir.resolve("site"));
        Path file = Files.writeString(site.resolve(LocalProject.DESCRIPTOR_FILE), "name=Site\n");
        AppHost host = new AppHost() {
            @Override
            protected LocalProject createOutput(AppContext context, ProfileCatalog catalog, LocalProject given) {
                return given; // the user takes the project the dialog shows
            }
        };
        AppContext6 project = host.openProject(parsed(file.toString()), AppContext2.getInstance(), null);
        assertEquals(site, project.getPath());
        assertFalse(parsed(site.resolve("missing.properties").toString()).containsKey(Launcher.projectKey));
    }

    @Test
    void theCommandLineHostReportsTheProjectItsOptionNames(@TempDir Path dir) {
        CliApplication cli = new CliApplication();
        Map<String, String> arguments = parsed("-cli", "-project", dir.toString());
        AppContext6 project = cli.openProject(arguments, AppContext2.getInstance(), null);
        PrintStream before = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            assertEquals(ExitCode.SUCCESS, cli.execute(AppContext2.getInstance(), project, arguments));
        } finally {
            System.setOut(before);
        }
        assertTrue(out.toString().contains(" " + BuildInfo.getVersionString() + ": " + dir), out.toString());
        assertNull(cli.openProject(parsed("-cli", "-project", dir.resolve("missing").toString()), null, null));
    }
}
