package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageFileUtilsTest {

    @Test
    void scansImagesInFoldersAndKeepsStandardOnes(@TempDir Path dir) throws Exception {
        Files.createDirectory(dir.resolve("sub"));
        for (String name : new String[] {"a.png", "b.jpg", "sub/c.png"}) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), name.endsWith("png") ? "png" : "jpg", dir.resolve(name).toFile());
        }
        Files.writeString(dir.resolve("notes.txt"), "x");
        Files.writeString(dir.resolve("broken.png"), "not an image");

        List<DataRecord2> records = ImageFileUtils.scanDirectory(dir.toFile());
        assertEquals(List.of("a", "b", "c"), records.stream().map(DataRecord2::getName).sorted().toList());
        assertTrue(ImageFileUtils.scanDirectory(dir.toFile(), ScanMode.UHD_ONLY).isEmpty());
    }

    @Test
    void replacesTheChecksumLineAndKeepsABackup(@TempDir Path dir) throws Exception {
        Path config = dir.resolve("app.cfg");
        Files.writeString(config, "name=x\nchecksum=1\n");
        assertTrue(ImageFileUtils.filterConfigFile(config, 42));
        assertEquals(List.of("name=x", "checksum=42"), Files.readAllLines(config));
        assertEquals(List.of("name=x", "checksum=1"), Files.readAllLines(dir.resolve("app.bak")));

        Files.writeString(config, "name=x\n");
        assertFalse(ImageFileUtils.filterConfigFile(config, 42));
    }
}
