package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TokenStreamParserTest {

    @TempDir
    Path dir;

    @Test
    void readsTheElementsOfAMacroFile() throws Exception {
        Path file = dir.resolve("plant.mac");
        Files.writeString(file, String.join("\n",
                "-- exported plant",
                "INPUT BEGIN",
                "NEW SITE /S1",
                "DESC 'main site'",
                "NEW ZONE /Z1",
                "POS E 100mm N 200mm U 0mm",
                "END",
                "END",
                "INPUT FINISH",
                "INPUT END SITE /S1",
                ""));

        TokenStreamParser parser = new TokenStreamParser(null);
        parser.loadFile(file.toFile());

        Container2 block = (Container2) parser.getRoot().getChild(0);
        assertEquals("BEGIN", block.getName());
        Component2 site = block.findComponent("/S1", false);
        assertEquals("SITE", site.getAttribute("TYPE"));
        assertEquals("'main site'", site.getAttribute("DESC"));
        Component2 zone = block.findComponent("/Z1", true);
        assertEquals("ZONE", zone.getAttribute("TYPE"));
        assertEquals("E 100mm N 200mm U 0mm", zone.getAttribute("POS"));
        assertTrue(zone.isLoaded());
        assertNull(block.findComponent("/Z1", false));
    }
}
