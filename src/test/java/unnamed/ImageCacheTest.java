package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageCacheTest {

    @Test
    void keepsAnImageWhileItIsReferenced(@TempDir Path dir) throws Exception {
        File file = dir.resolve("icon.png").toFile();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), "png", file);
        ImageCache cache = new ImageCache();

        BufferedImage first = cache.acquire("icon", file.getPath());
        assertSame(first, cache.acquire("icon", file.getPath()));
        assertEquals("Image cache:\nicon [references: 2] image 4x3 pixels", cache.toString());

        cache.release("icon");
        assertSame(first, cache.get("icon"));
        cache.release("icon");
        assertNull(cache.get("icon"));
    }

    @Test
    void describesOnlyLoadedImagesAboveTheGivenSize() {
        ImageCache cache = new ImageCache();
        assertNull(cache.loadImage("missing", "/no/such/image.png"));
        cache.put("big", new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB));
        cache.put("small", new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB));

        assertEquals("Image cache:\nbig [references: 1] image 40x40 pixels",
                cache.describe(new java.awt.Dimension(16, 16)));
    }
}
