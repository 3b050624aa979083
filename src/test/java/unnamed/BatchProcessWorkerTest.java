package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatchProcessWorkerTest {

    private static DataRecord2 record(Path dir, String name, int frames) throws Exception {
        Path folder = Files.createDirectory(dir.resolve(name));
        for (int i = 0; i < frames; i++) {
            ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("f" + i + ".png").toFile());
        }
        ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve(name + ".jpg").toFile());
        return new DataRecord2(folder, null, true);
    }

    @Test
    void stitchesEveryRecordOfTheGroups(@TempDir Path dir) throws Exception {
        System.setProperty("mysurvey.stitchTool", Paths.get("stubs/tools/stitch/stitch").toAbsolutePath().toString());
        ExportItem root = new ExportItem("survey", List.of(record(dir, "r1", 2)));
        root.getChildren().add(new ExportItem("day 2", List.of(record(dir, "r2", 3), record(dir, "r3", 1))));

        new BatchProcessWorker(null, root).doInBackground();

        assertEquals(100, ImageIO.read(dir.resolve("r1.jpg").toFile()).getWidth());
        assertEquals(150, ImageIO.read(dir.resolve("r2.jpg").toFile()).getWidth());
        assertEquals(50, ImageIO.read(dir.resolve("r3.jpg").toFile()).getWidth());
    }
}
