package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageSaveTaskTest {

    @Test
    void savesTheImageAsPng(@TempDir Path dir) throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(2, 1, 0x00ff00);
        File file = dir.resolve("shot.png").toFile();
        ImageSaveTask task = new ImageSaveTask(null, image, file.getPath());
        task.execute();
        task.get();
        BufferedImage read = ImageIO.read(file);
        assertEquals(3, read.getWidth());
        assertEquals(0xff00ff00, read.getRGB(2, 1));
    }
}
