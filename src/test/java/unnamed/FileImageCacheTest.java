package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileImageCacheTest {

    @Test
    void loadsAFileOnceAndKeepsIt(@TempDir Path dir) throws Exception {
        Path path = dir.resolve("scan.png");
        ImageIO.write(new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB), "png", path.toFile());
        FileImageCache cache = FileImageCache.INSTANCE;

        assertTrue(cache.containsKey(path));
        assertFalse(cache.isCached(path));
        BufferedImage image = cache.get(path);
        assertEquals(5, image.getWidth());
        Files.delete(path);
        assertSame(image, cache.get(path));
        assertFalse(cache.containsKey(path));
        assertEquals("Image file " + path, cache.describeKey(path));
    }
}
