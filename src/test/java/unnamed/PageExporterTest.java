package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class PageExporterTest {

    private static Path image(Path dir, String name, int width, int height) throws Exception {
        Path file = dir.resolve(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
        return file;
    }

    @Test
    void htmlReportFillsTheTemplateAndScalesTheImages() throws Exception {
        Path dir = Files.createTempDirectory("report");
        PageExporter exporter = new PageExporter(new AppContext6(dir));
        Files.createDirectories(exporter.getCacheDirectory());
        exporter.title = "Bridge";
        exporter.author = "Ann";
        exporter.version = "2.1";
        exporter.coverPath = image(dir, "cover.png", 140, 70);
        exporter.assetsPath = image(dir, "logo.png", 300, 100);
        exporter.outputPath = image(dir, "shot.png", 2400, 1000);

        assertTrue(exporter.doExport(true));

        String html = Files.readString(exporter.getReportPath());
        assertTrue(html.contains("<h1>Bridge - "));
        assertTrue(html.contains("<p>Ann - version 2.1</p>"));
        assertTrue(html.contains("src=\"cover.png\"") && html.contains("src=\"logo.png\""));
        // 2400 x 1000 fits within 1200 x 728 at half its size
        assertTrue(html.contains("src=\"shot.png\" width=\"1200\" height=\"500\""));
        assertFalse(html.contains("%IMAGE"));
        // the logo is scaled to 70 pixels high: 210 x 70
        BufferedImage logo = ImageIO.read(exporter.getCacheDirectory().resolve("logo.png").toFile());
        assertTrue(logo.getWidth() == 210 && logo.getHeight() == 70);
    }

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
