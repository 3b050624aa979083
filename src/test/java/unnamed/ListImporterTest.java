package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListImporterTest {

    @TempDir
    Path dir;

    @Test
    void readsTheRecordsOfAListFile() throws Exception {
        Path file = dir.resolve("records.csv");
        Files.writeString(file, "Name,Folder,X,Y,Z,Tags,Link,Notes\n"
                + "Pump 1,Site/Pumps,1.5,2,-3,pump,https://example.org/p1,checked\n");
        CsvFile csv = CsvFile.read(file);
        ListImporter importer = new ListImporter();

        assertTrue(importer.checkHeaders(csv.getHeaders(), ListImporter.shortHeaders, ListImporter.fullHeaders, new KeyedLineLog()));
        Record2 record = importer.parseDetachedRow(csv.getRows()[0]);
        assertEquals("Pump 1", record.getName());
        assertEquals("Site/Pumps", record.getValue("path"));
        assertEquals(1.5, record.getPosition().x, 1e-6);
        assertEquals(-3.0, record.getPosition().z, 1e-6);
        assertEquals(List.of("pump"), record.getTags());
        assertEquals("checked", record.getNotes());
        new AppContext3();                      // shows the summary
        importer.setFile(file);
        assertTrue(importer.shouldClose());     // imported with no project open: the records stay on their own

        assertFalse(importer.checkHeaders(List.of("Folder", "Name", "X", "Y", "Z", "Tags", "Link", "Notes"),
                ListImporter.shortHeaders, ListImporter.fullHeaders, new KeyedLineLog()));
    }
}
