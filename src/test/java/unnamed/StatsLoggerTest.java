package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// usage statistics: the figures of each action are appended to the log of its title, in the workspace's logs
class StatsLoggerTest {

    @Test
    void writesTheFiguresOfAnActionIntoTheLogOfItsTitle(@TempDir Path dir) throws Exception {
        AppContext2 ctx = AppContext2.getInstance();
        Path root = ctx.getRootPath();
        ProfileCatalog catalog = ctx.getProfile();
        ctx.setRootPath(dir, null);
        ctx.setCatalog(new ProfileCatalog("profile", "profile.xml"));
        try {
            assertTrue(StatsLogger.logStats(ctx, "import", new long[] {1, 2, 3, 4}));
            assertTrue(StatsLogger.logStats(ctx, "import", new long[] {5, 6, 7, 8}));
            String log = "profile_" + Thread.currentThread().getName() + "_import.log";
            String text = Files.readString(dir.resolve("logs").resolve(log));
            assertTrue(text.matches(";[^;]+;1;2;3;4;[^;]+;5;6;7;8"), text);

            LocalProject unnamed = LocalProject.openProject(dir, false);
            unnamed.set("name", "");
            assertFalse(StatsLogger.logStatsFor(ctx, unnamed, null));
        } finally {
            ctx.setRootPath(root, null);
            ctx.setCatalog(catalog);
        }
    }
}
