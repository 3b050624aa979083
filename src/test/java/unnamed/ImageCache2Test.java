package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class ImageCache2Test {

    static class CountingSource extends ImageSource {
        int loads;

        CountingSource() {
            super("scans");
        }

        @Override
        public BufferedImage loadImage(ImageKey key) throws IOException {
            loads++;
            if (key.getColorMode() == ColorMode.DEPTH) {
                throw new IOException("no depth image");
            }
            return new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        }

        @Override
        public PovLocation getLocation() {
            return null;
        }
    }

    @Test
    void loadsEachImageOnceAndAnswersNullWhenTheSourceFails() throws Exception {
        CountingSource source = new CountingSource();
        ImageCache2 cache = new ImageCache2(source, CacheConfig.DEFAULT);
        ImageKey color = new ImageKey(ResizeMode.ORIG, ColorMode.COLOR);
        ImageKey depth = new ImageKey(ResizeMode.ORIG, ColorMode.DEPTH);

        BufferedImage first = cache.get(color);
        assertSame(first, cache.get(new ImageKey(ResizeMode.ORIG, ColorMode.COLOR)));
        assertEquals(1, source.loads);
        assertTrue(cache.containsKey(color));

        assertNull(cache.get(depth));
        assertFalse(cache.containsKey(depth));
        assertEquals("scans: image ORIG/DEPTH", cache.describeKey(depth));
    }
}
