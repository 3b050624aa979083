package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OutlineExporterTest {

    @TempDir
    Path dir;

    @Test
    void buildsTheOutlineOfAReadPlant() throws Exception {
        Path file = dir.resolve("plant.mac");
        Files.writeString(file, "INPUT BEGIN\nNEW SITE /S1\nNEW ZONE /Z1\nEND\nNEW ZONE /Z2\nEND\nEND\nINPUT FINISH\n");
        TokenStreamParser parser = new TokenStreamParser(null);
        parser.loadFile(file.toFile());
        Component2 site = parser.getRoot().getChild(0).getChild(0);

        PropertyMap refs = new PropertyMap();
        int[] sizes = {0};
        ListFactory outline = OutlineExporter.build(site, Color.RED, new KeyedLineLog(), refs, sizes, 10);

        Bundle siteBundle = outline.getRootBundle().getChildren().get(0);
        assertEquals("/S1", siteBundle.getItem().getName());
        assertEquals(2, siteBundle.getChildren().size());
        Bundle zone2 = siteBundle.getChildren().get(1);
        assertEquals("/Z2", zone2.getItem().getName());
        assertSame(zone2, refs.lookup(site.getChild(1)));
        assertEquals(Color.RED, zone2.getItem().getColor());
        assertEquals(30, sizes[0]);
    }
}
