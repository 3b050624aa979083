package app.calibration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.LoadListener;

class StitchExporterTest {

    @Test
    void singleImageInAFolderThatIsNotThereIsNotRun(@TempDir Path dir) {
        System.setProperty("mysurvey.stitchTool", Paths.get("stubs/tools/stitch/stitch").toAbsolutePath().toString());
        List<String> errors = new ArrayList<>();
        LoadListener view = new LoadListener() {
            @Override
            public void error(String text) {
                errors.add(text);
            }
        };
        Path target = dir.resolve("missing/rec1.jpg");

        assertEquals(-1, new StitchExporter(target, dir, OutputMode.SINGLE_IMAGE, view).run());
        assertEquals(List.of(target + " does not exist", "Invalid stitching setting"), errors);
    }
}
