package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PageExporterTest {

    @Test
    void missingImageLeavesAPlaceholderSize() throws Exception {
        Path dir = Files.createTempDirectory("report");
        PageExporter exporter = new PageExporter(new AppContext6(dir));
        Files.createDirectories(exporter.getCacheDirectory());
        String html = exporter.processImage(new LoadListener() { }, "<img src=\"%IMAGE4%\" width=\"%WIDTH%\" height=\"%HEIGHT%\">",
                dir.resolve("none.png"), 4, null);
        assertTrue(html.equals("<img src=\"none.png\" width=\"70\" height=\"70\">"));
    }
}
