package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenClRendererTest {

    /**
     * Two points 2 m from the camera, ahead (+x) and to the left (+y), rendered into a 2048 x 1024 panorama on the
     * OpenCL device: they land at the horizon (row 512), at columns 1024 and 1536; their depth shows as grey 255 / 3.
     */
    @Test
    void pointsAreProjectedIntoThePanorama(@TempDir Path dir) throws Exception {
        Path cache = dir.resolve("points.cache");
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(cache))) {
            out.writeLong(2);
            out.writeLong(0);
            out.writeInt(2);
            for (float f : new float[] { 2, 0, 0, 0, 2, 0 })
                out.writeFloat(f);
        }
        AppContext6 project = new AppContext6(dir);
        project.getHighlight().setSource(Model.load(cache));

        RenderResult result = new OpenClRenderer(null, project).render(null, null, new LoadListener() {});

        assertEquals(Outcome.SUCCESS, result.getOutcome());
        BufferedImage colour = result.getImage();
        BufferedImage depth = result.getOutputImage();
        assertEquals(0xFF000000, colour.getRGB(1024, 512));
        assertEquals(0xFF000000, colour.getRGB(1536, 512));
        assertEquals(0, colour.getRGB(512, 512));
        assertEquals(0xFF555555, depth.getRGB(1024, 512));
        assertEquals(0, depth.getRGB(1024, 100));
    }
}
