package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CornerDetectorTest {

    @Test
    void writesOverlayWithTheFourCornersOfARectangle(@TempDir Path dir) throws Exception {
        // white rectangle x 20..59, y 15..44 on black
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(20, 15, 40, 30);
        g.dispose();
        File input = dir.resolve("rect.png").toFile();
        ImageIO.write(image, "png", input);

        CornerDetector.main(new String[] {input.getPath()});

        BufferedImage overlay = ImageIO.read(dir.resolve("corners.png").toFile());
        Set<String> crosses = new TreeSet<>();
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 80; x++) {
                // a cross centre: its own pixel and the four at distance 3 are all white
                if (white(overlay, x, y) && white(overlay, x - 3, y) && white(overlay, x + 3, y)
                        && white(overlay, x, y - 3) && white(overlay, x, y + 3)) {
                    crosses.add(x + "," + y);
                }
            }
        }
        assertEquals(Set.of("20,15", "59,15", "20,44", "59,44"), crosses);
        // inside: 255 * 0.75
        assertEquals(191, overlay.getRaster().getSample(40, 30, 0));
    }

    @Test
    void missingImageWritesNothing(@TempDir Path dir) {
        CornerDetector.main(new String[] {dir.resolve("none.png").toString()});
        assertFalse(Files.exists(dir.resolve("corners.png")));
    }

    private static boolean white(BufferedImage image, int x, int y) {
        return x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight() && image.getRaster().getSample(x, y, 0) == 255;
    }
}
