package app.calibration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DataRecord2;
import unnamed.LoadListener;

class StitchExporterTest {

    private final List<String> printed = new ArrayList<>();
    private final LoadListener view = new LoadListener() {
        @Override
        public void print(String text) {
            printed.add(text);
        }

        @Override
        public void error(String text) {
            printed.add("error: " + text);
        }
    };

    @Test
    void stitchesTheFramesOfARecordIntoItsImage(@TempDir Path dir) throws Exception {
        System.setProperty("mysurvey.stitchTool", Paths.get("stubs/tools/stitch/stitch").toAbsolutePath().toString());
        Path record = Files.createDirectory(dir.resolve("rec1"));
        for (int i = 0; i < 3; i++) {
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", record.resolve("f" + i + ".png").toFile());
        }
        // the record's stitched image is there from the survey: the export replaces it
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("rec1.jpg").toFile());

        assertTrue(StitchExporter.exportWithLog(new DataRecord2(record, null, true), view));
        BufferedImage stitched = ImageIO.read(dir.resolve("rec1.jpg").toFile());
        assertEquals(240, stitched.getWidth());
        assertEquals(60, stitched.getHeight());
        assertEquals("Exit code: 0", printed.get(printed.size() - 1));

        // a record without its image: nothing is run
        Files.delete(dir.resolve("rec1.jpg"));
        printed.clear();
        assertFalse(StitchExporter.exportWithLog(new DataRecord2(record, null, true), view));
        assertEquals(List.of("error: " + dir.resolve("rec1.jpg") + " does not exist", "error: Invalid stitching setting",
                "error: Stitching failed"), printed);
    }
}
