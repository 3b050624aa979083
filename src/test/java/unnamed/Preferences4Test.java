package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Preferences4Test {

    @Test
    void aBadNumberStopsReadingButKeepsTheLinesBefore(@TempDir Path home) throws Exception {
        AppContext.getInstance().setBaseDirectory(home);
        Path config = Files.createDirectories(AppContext.getInstance().getConfigDirectory());
        ViewDistances.set(false, 50);
        Files.writeString(config.resolve("view3d.cfg"), "Point cloud quality=NONE\nNear distance=near\n");

        Preferences4.load();

        assertEquals(QualityLevel2.NONE, ColorDefaults.getQuality());
        assertEquals(50, ViewDistances.get(false));
    }
}
