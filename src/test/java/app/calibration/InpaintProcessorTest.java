package app.calibration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InpaintProcessorTest {

    @Test
    void poorMatchesAreRetriedOnTheInpaintedImage(@TempDir Path dir) throws Exception {
        Random r = new Random(1);
        BufferedImage scene = new BufferedImage(800, 600, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = scene.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 800, 600);
        for (int k = 0; k < 150; k++) {
            g.setColor(new Color(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
            int s = 10 + r.nextInt(60);
            g.fillOval(r.nextInt(800), r.nextInt(600), s, s);
        }
        BufferedImage flat = new BufferedImage(800, 600, BufferedImage.TYPE_3BYTE_BGR);
        BufferedImage depth = new BufferedImage(800, 600, BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                depth.getRaster().setSample(x, y, 0, 1500);
            }
        }
        BufferedImage target = new BufferedImage(200, 150, BufferedImage.TYPE_3BYTE_BGR);
        target.createGraphics().drawImage(scene, 0, 0, 200, 150, null);
        // sample 0 matches, sample 1 has no features, sample 2 has no target
        for (int i = 0; i < 3; i++) {
            File sample = Files.createDirectories(dir.resolve(String.format("samples/inpaint/%03d", i))).toFile();
            ImageIO.write(i == 1 ? flat : scene, "png", new File(sample, String.format("image_%03d.png", i)));
            ImageIO.write(depth, "png", new File(sample, String.format("depth_%03d.png", i)));
            if (i != 2) {
                ImageIO.write(target, "png", new File(sample, String.format("target_%03d.png", i)));
            }
        }
        Process run = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), InpaintProcessor.class.getName())
            .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("run.log").toFile()).start();
        assertTrue(run.waitFor(120, TimeUnit.SECONDS));
        String log = Files.readString(dir.resolve("run.log"));
        assertFalse(log.contains("Sample 0"), log);
        assertTrue(log.contains("Sample 1: poor match, retrying on the inpainted image with target 1"), log);
        assertTrue(log.contains("Sample 1: no valid match with target 1"), log);
        assertTrue(log.contains("Image or target not found"), log);
    }
}
