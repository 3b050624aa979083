package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceLocatorTest {

    @Test
    void findsFilesOnDiskAndIconsOnTheClassPath(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("notes.txt"), "x");
        URL onDisk = ResourceLocator.toUrl(file.toString());
        assertEquals("file", onDisk.getProtocol());
        assertEquals(file.toFile(), new File(onDisk.toURI()));

        URL icon = ResourceLocator.toUrl("icons/app-icon.png");
        assertNotNull(icon);
        assertEquals(32, new javax.swing.ImageIcon(icon).getIconWidth());
        assertNotNull(ResourceLocator.findResourceUrl("/images/icons/fallback.png"));

        assertNull(ResourceLocator.toUrl("icons/no-such-icon.png"));
    }
}
