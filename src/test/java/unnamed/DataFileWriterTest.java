package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataFileWriterTest {

    @TempDir
    Path dir;

    @Test
    void writesABlockFileReplacingTheOldOne() throws Exception {
        DataArchive archive = new DataArchive() {
            protected File fileFor(int block) {
                return dir.resolve("block" + block + ".bin").toFile();
            }

            protected long writeData(DataOutputStream out, Consumer<Long> progress) throws IOException {
                out.writeShort(0x0102);
                out.writeInt(block);
                return out.size();
            }

            int block = 7;
        };
        Files.write(dir.resolve("block3.bin"), new byte[100]);

        long written = new DataFileWriter(archive).writeBlock(3);

        assertEquals(6, written);
        assertArrayEquals(new byte[] {1, 2, 0, 0, 0, 7}, Files.readAllBytes(dir.resolve("block3.bin")));
        assertNull(archive.dataOutput);
    }
}
