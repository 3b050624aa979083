package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
        return startFirst(Launcher.class, home, exitCode, display, args);
    }

    private static String startFirst(Class<?> main, Path home, int exitCode, boolean display, String... args) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), main.getName());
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
    void aStartWithoutAValidLicenceEndsWithLicenceRejectedAndLeavesNoLockFile(@TempDir Path home) throws Exception {
        String log = start(home, ExitCode.LICENCE_REJECTED.ordinal());
        assertTrue(log.contains("No valid license"), log);
        assertEquals(0, home.resolve(".mysurvey").resolve("output").toFile().list((folder, name) -> name.endsWith(".lock")).length, log);
        // the log file holds the environment report and the theme applied before the licence check
        String logFile = Files.readString(home.resolve(".mysurvey").resolve("logs").resolve("MySurvey.log"));
        assertTrue(logFile.contains("Java VM: ") && logFile.contains("Theme applied: "), logFile);
    }

    /** A start that ends with the exit code given once its workspace is prepared (its lock file made), as the start ends after the licence. */
    static class EndingStart {
        public static void main(String[] args) {
            Launcher.start(new Launcher() {
                @Override
                protected ExitCode run(AppContext3 appContext, String[] ignored) {
                    try {
                        step("prepareWorkspace", AppContext2.getInstance(), appContext);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return ExitCode.valueOf(args[0]);
                }
            }, args);
        }
    }

    @Test
    void aStartThatEndsWithDuplicateProjectLeavesItsLockFileAndTheNextStartFindsIt(@TempDir Path home) throws Exception {
        Path output = home.resolve(".mysurvey").resolve("output");
        startFirst(EndingStart.class, home, ExitCode.DUPLICATE_PROJECT.ordinal(), true, "DUPLICATE_PROJECT");
        assertEquals(1, output.toFile().list((folder, name) -> name.endsWith(".lock")).length);
        String log = start(home, ExitCode.LICENCE_REJECTED.ordinal(), "-cli");
        assertTrue(log.contains("Files of an earlier start were left behind. Start in safe mode?"), log);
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
            protected LocalProject chooseProject(AppContext context, ProfileCatalog catalog, LocalProject given) {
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

    // a step of the start that Launcher.runWithPath calls (those after the licence check among them)
    private static Object step(String name, Object... args) throws Exception {
        for (Method method : Launcher.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(Launcher.getInstance(), args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void behindTheLicenceAFirstDaemonStartOpensItsProjectAndEndsWithItsMainWindow(@TempDir Path dir) throws Exception {
        Path site = Files.createDirectories(dir.resolve("site"));
        // as far as the licence check: the options read, the workspace prepared, registered as the running program (-daemon)
        Map<String, String> arguments = parsed("-daemon", "-project", site.toString());
        AppContext2 ctx = AppContext2.getInstance();
        ctx.setBasePath(dir.resolve("workspace"));
        ctx.initialize();
        ProfileCatalog profiles = new ProfileCatalog(ctx.getVersion(), ctx.getUserName());
        AppHost host = new AppHost() {
            @Override
            protected LocalProject chooseProject(AppContext context, ProfileCatalog catalog, LocalProject given) {
                return given; // the user takes the project the dialog shows
            }
        };
        assertTrue((Boolean) step("prepareWorkspace", ctx, host));   // its lock file made
        assertTrue(Launcher.lockFile.exists());
        assertFalse(Launcher.getSession().registerOrConnect());
        try {
            // the steps after licence.checkAll(), in the order of runWithPath (given no list of files, the host opens the project)
            assertFalse(AppContext3.getServer().isRunning());
            AppContext6 project = host.openProject(arguments, ctx, profiles);
            assertEquals(site, project.getPath());
            LocalProject workspace = (LocalProject) AppContext5.resolveProject(project, ctx, profiles);
            assertTrue(workspace.getDefaultFileName().accepts(ctx.getUserName()));
            step("prepareProject", ctx, profiles, workspace, null);
            profiles.exportXml(workspace, false, ctx.getHomeDir(), ctx.getOutputPath());
            ExportFileChooser.show(ctx.getOutputFile(workspace, false).toFile());
            step("copyOutputs", new String[0], ctx, profiles, workspace);
            assertFalse(AppContext2.isDuplicate(ctx.getProjectFile(false)));
            assertFalse(host.isConsoleAvailable()); // the window host is no console: the console's licence rule is not its
            assertEquals(ExitCode.SUCCESS, host.execute(ctx, project, arguments));
            MainWindow window = MainMenuSupport.keepRunning(MainWindow.getInstance());
            assertEquals("site.xml", window.getLabel());
            // the backup holds the file the catalogue exported
            Path exported = ctx.getOutputPath().resolve(ctx.getFileName());
            try (ZipFile zip = new ZipFile(Paths.get(ctx.getBackupPath(workspace), "results_" + workspace.getPlatform() + ".zip").toFile())) {
                assertEquals(Files.readString(exported), new String(zip.getInputStream(zip.getEntry(ctx.getFileName())).readAllBytes()));
            }
            // the user closes the main window: the run ends with it
            SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
            SwingUtilities.invokeAndWait(() -> {
                for (Frame frame : Frame.getFrames()) {
                    assertFalse(frame.isDisplayable(), frame.getTitle());   // no frame is left to keep the program on
                }
            });
            assertFalse(Launcher.lockFile.exists());   // its lock file is gone
            // its remote session was taken back: the next -daemon start registers anew
            RemoteViewerRegistration next = new RemoteViewerRegistration();
            assertFalse(next.registerOrConnect());
            next.unregister();
        } finally {
            Launcher.getSession().unregister();
            MainMenuSupport.closeAll();
        }
    }

    /** A start behind the licence whose user opens the work window, then closes the main window (its close button). */
    static class ClosingStart {
        public static void main(String[] args) throws Exception {
            MainWindow window = MainMenuSupport.start(Paths.get(args[0]));
            MainMenuSupport.click(window, "workWindow");
            MainMenuSupport.waitFor(MainFrame2.class);
            SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(60000);
            System.exit(3);
        }
    }

    @Test
    void closingTheMainWindowEndsTheProgramWithItsOtherWindows(@TempDir Path dir) throws Exception {
        Process start = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Duser.home=" + dir, "-cp", System.getProperty("java.class.path"), ClosingStart.class.getName(),
            Files.createDirectories(dir.resolve("site")).toString())
            .redirectErrorStream(true).redirectOutput(dir.resolve("start.log").toFile()).start();
        assertTrue(start.waitFor(120, TimeUnit.SECONDS), "the program did not end");
        assertEquals(0, start.exitValue(), Files.readString(dir.resolve("start.log")));
    }

    @Test
    void behindTheLicenceAProjectWithItsOwnLicenceOpensOnlyWhenThatLicencePasses(@TempDir Path dir) throws Exception {
        // the program's licence accepted, licensed projects among its features
        new Launcher() {
            @Override
            protected boolean isLicenceValid(LicenseManager4 licence, LocalProject workspace, AppContext2 ctx) {
                return true;
            }
        };
        Feature.ProtectedProjectReading.setEnabled(true);
        try {
            AppHost host = new AppHost();
            LocalProject plain = LocalProject.openProject(Files.createDirectories(dir.resolve("plain")), true);
            assertEquals(ExitCode.SUCCESS, step("checkPermissions", host, AppContext2.getInstance(), null, plain));
            // its licence file is checked: the (refusing) licence server never activated it, so the project stays closed
            LocalProject licensed = LocalProject.openProject(Files.createDirectories(dir.resolve("licensed")), true);
            licensed.set("licensed", "true");
            Files.writeString(Files.createDirectories(dir.resolve("licensed").resolve("licence")).resolve("project.lic"), "PROJECTID=42\n");
            CompletableFuture<Object> code = CompletableFuture.supplyAsync(() -> {
                try {
                    return step("checkPermissions", host, AppContext2.getInstance(), null, licensed);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            JOptionPane told = MainMenuSupport.waitFor(JOptionPane.class);
            assertEquals("The licence is not activated (ACTIVATION_REQUIRED).", told.getMessage());
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(told).dispose());
            assertEquals(ExitCode.LICENCE_REJECTED, code.get(30, TimeUnit.SECONDS));
        } finally {
            Feature.ProtectedProjectReading.setEnabled(false);
            MainMenuSupport.closeAll();
        }
    }

    /** Another start that holds a project open (the step of prepareProject that marks it held) until it is ended. */
    static class OtherStart {
        public static void main(String[] args) throws Exception {
            AppContext2 ctx = AppContext2.getInstance();
            ctx.setBasePath(Paths.get(args[0]));
            ctx.attachWorkspace(new LocalProject(Paths.get(args[1])));
            ctx.ensureRecent();
            System.out.println("holding");
            Thread.sleep(120000);
        }
    }

    @Test
    void aProjectHeldOpenByAnotherStartIsADuplicate(@TempDir Path dir) throws Exception {
        Path site = Files.createDirectories(dir.resolve("site"));
        Process other = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), OtherStart.class.getName(), dir.toString(), site.toString())
            .redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(other.getInputStream()));
            for (String line = out.readLine(); !"holding".equals(line); line = out.readLine()) {
                assertTrue(line != null, "the other start ended");
            }
            AppContext2 ctx = AppContext2.getInstance();
            ctx.setBasePath(dir);
            ctx.attachWorkspace(new LocalProject(site));
            ctx.ensureRecent();
            assertTrue(AppContext2.isDuplicate(ctx.getProjectFile(false)));
        } finally {
            other.destroy();
        }
    }
}
