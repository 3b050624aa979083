package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryFileFilterTest {

    @Test
    void acceptsFoldersOnlyUnderItsDecodedDescription(@TempDir Path dir) throws Exception {
        DirectoryFileFilter filter = new DirectoryFileFilter();

        assertEquals("Directories", filter.getDescription());
        assertTrue(filter.accept(dir.toFile()));
        assertFalse(filter.accept(Files.createFile(dir.resolve("a.txt")).toFile()));
    }
}
