package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportArchiverTest {

    @TempDir
    Path dir;

    @Test
    void packsTheSerialisedProjectAndItsLinkedFiles() throws Exception {
        new AppContext3();
        ItemInfo site = new ItemInfo(null);
        site.setName("site", false);
        Body scan = new Body();
        scan.setName("scan 1", false);
        scan.register(site, null, false, false, false, false);
        Path photo = Files.writeString(dir.resolve("photo.jpg"), "jpeg");

        ReportArchiver archiver = new ReportArchiver(site, null, dir.resolve("site").toFile(), null, null, null, false,
                "survey", "S1", null, "ann", null, "host", false, null);
        archiver.addPathMapping(photo, Paths.get("links/photo.jpg"));
        assertTrue(archiver.execute());

        try (ZipFile zip = new ZipFile(dir.resolve("site.zip").toFile())) {
            List<String> names = new ArrayList<>();
            for (ZipEntry e : Collections.list(zip.entries())) {
                names.add(e.getName());
            }
            Collections.sort(names);
            assertEquals(List.of("links/photo.jpg", "site.xml"), names);
            assertEquals("ann", ReportArchiver.findValue(zip.getComment(), "User"));
            assertEquals("survey", ReportArchiver.findValue(zip.getComment(), "Label"));
            assertEquals("false", ReportArchiver.findValue(zip.getComment(), "Objects"));
        }
        assertFalse(Files.exists(dir.resolve("site")));   // the packing folder is removed
    }

    @Test
    void headerLinesAreReplacedByItem() {
        String header = ReportArchiver.formatHeaderLine("Name: a\nUser: b\n", "User", "c");
        assertEquals("Name: a\nUser: c\n", header);
        assertEquals("Name: a\nUser: c\nHost: h\n", ReportArchiver.formatHeaderLine(header, "Host", "h"));
        assertEquals("12:30", ReportArchiver.findValue("Date: 12:30\n", "Date"));
    }
}
