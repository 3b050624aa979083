package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteViewerRegistrationTest {

    @Test
    void aSecondStartHandsItsProjectToTheRunningProgram(@TempDir Path home) throws Exception {
        try {
            // the project handed over holds an item
            Path site = Files.createDirectories(home.resolve("site"));
            MainMenuSupport.open(site);
            MainMenuSupport.onEdt(() -> {
                AppContext6 project = AppContext4.getCurrent();
                Bundle group = project.getExporter().bundle().resolvePath(new String[] {"found"}, true, false, true, true);
                SphereItem ball = new SphereItem(AppContext3.getInstance(), project);
                ball.setName("ball", false);
                ball.register(group.getItem(), group, false, true, false, false);
                return null;
            });
            MainMenuSupport.closeAll();
            MainWindow window = MainMenuSupport.open(Files.createDirectories(home.resolve("first")));
            // the running program, as a first start with -daemon, registered (closing the window above took back its session)
            assertFalse(Launcher.getSession().registerOrConnect());
            Launcher.getSession().setHandler(AppHost.getInstance().getConfiguration());
            assertEquals(List.of(), MainMenuSupport.rows(window));
            // the second start, in its own process
            ProcessBuilder second = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Launcher.class.getName(),
                "-daemon", "-project", site.toString());
            second.environment().put("HOME", home.toString());
            Process start = second.redirectErrorStream(true).redirectOutput(home.resolve("start.log").toFile()).start();
            assertTrue(start.waitFor(120, TimeUnit.SECONDS), "the second start did not end");
            String log = Files.readString(home.resolve("start.log"));
            assertEquals(0, start.exitValue(), log);
            assertTrue(log.contains("The arguments were handed to the running program"), log);
            assertEquals(site, AppContext5.getInstance().getActive().getPath());
            // the window shows it: its items in the tree table, its name as the window's label
            MainMenuSupport.onEdt(() -> null);
            assertEquals(List.of("found", "ball"), MainMenuSupport.rows(window));
            assertEquals("site.xml", window.getLabel());
        } finally {
            Launcher.getSession().unregister();
            MainMenuSupport.closeAll();
        }
    }
}
