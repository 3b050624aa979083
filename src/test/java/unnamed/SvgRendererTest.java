package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SvgRendererTest {

    @Test
    void rendersAnSvgScaledToTheImage(@TempDir Path dir) throws Exception {
        Path svg = dir.resolve("mark.svg");
        Files.writeString(svg, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\">"
                + "<rect x=\"0\" y=\"0\" width=\"5\" height=\"10\" fill=\"#ff0000\"/></svg>");
        BufferedImage image = SvgRenderer.renderSvg(svg.toUri().toURL(), 40, 40, Color.WHITE, null);
        assertEquals(40, image.getWidth());
        assertEquals(0xffff0000, image.getRGB(5, 20));
        assertEquals(0xffffffff, image.getRGB(35, 20));
    }

    @Test
    void aMalformedAddressGivesNoImage() {
        assertNull(SvgRenderer.renderSvgFromString("no such address", 16));
    }
}
