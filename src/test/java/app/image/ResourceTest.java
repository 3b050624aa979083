package app.image;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceTest {

    @Test
    void fileZipJarAndMemoryResourcesReadTheirBytes(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("a.txt"), "file bytes");
        Resource onDisk = new Locator<>(ScopeType.FILE_SYSTEM, file).open(Kernels.DEFAULT);
        assertEquals(Kind.FILE, onDisk.getKind());
        assertTrue(onDisk.checkExists(true));
        assertEquals("file bytes", onDisk.getHandle().readText());

        Path zip = dir.resolve("b.zip");
        try (OutputStream out = Files.newOutputStream(zip); ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("inner/c.txt"));
            z.write("zip bytes".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        ZipSource source = new ZipSource(zip);
        Resource entry = source.createResource(Kernels.DEFAULT, Paths.get("inner/c.txt"));
        assertEquals(Kind.ZIP_STREAM, entry.getKind());
        assertTrue(entry.checkExists(true));
        assertEquals("zip bytes", entry.getHandle().readText());
        assertFalse(source.createResource(Kernels.DEFAULT, Paths.get("inner/missing.txt")).checkExists(true));

        // a class of a library jar, found through the program's class path
        Resource inJar = ScopeType.APP_PACKAGE.createResource(Kernels.DEFAULT, Paths.get("org/apache/commons/io/IOUtils.class"));
        assertEquals(Kind.IN_JAR_STREAM, inJar.getKind());
        assertTrue(inJar.checkExists(true));
        byte[] magic = new byte[4];
        System.arraycopy(inJar.getHandle().readBytes(), 0, magic, 0, 4);
        assertArrayEquals(new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE}, magic);

        Resource memory = Provider.TEXT.createResource(Kernels.DEFAULT, "note");
        assertEquals(Kind.RAM, memory.getKind());
        assertFalse(memory.checkExists(true));
        assertEquals(0, memory.getHandle().readBytes().length);
    }
}
