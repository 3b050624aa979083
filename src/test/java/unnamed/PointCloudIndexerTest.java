package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointCloudIndexerTest {

    @TempDir
    Path dir;

    private Settings2 settings(Path source, Path index) {
        Settings2 s = new Settings2();
        s.outputPath = source;
        s.inputPath = index;
        s.quality = BuildMode.LOCATORS;
        s.levels = 4;
        s.tileSize = 200;
        s.coarseDistance = 3.0e-3f;
        s.batchSize = 200;
        s.workerThreads = 2;
        s.pointFilter = (loc) -> loc.getIndex() != -1;
        s.startTime = new Date();
        return s;
    }

    @Test
    void indexesXyzAndPtsFiles() throws Exception {
        Path src = Files.createDirectories(dir.resolve("src"));
        // colours written as whole numbers and as decimals
        Files.writeString(src.resolve("a.xyz"), "0 0 0 10 20 30\n1 1 1 40.0 50.0 60.0\n4 4 4 70 80 90\n");
        Files.writeString(src.resolve("b.pts"), "2\n0.5 3.5 0.5 -2048 255 0 0\n3.4 0.6 3.4 2047 0 255 0\n");
        Path out = dir.resolve("out");
        List<String> messages = new ArrayList<>();

        assertNull(new PointCloudIndexer(settings(src, out)).runIndexing(new Tracker(), messages::add));

        // points 0..4 on each axis: cube edge 0.6 * 2^ceil(log2(4 / 0.6)) = 4.8 around 2
        String metadata = Files.readString(out.resolve("metadata.txt"));
        assertTrue(metadata.contains("entries=5\n") && metadata.contains("contentBytes=100\n") && metadata.contains("recordSize=20\n"));
        assertTrue(metadata.startsWith("min=-0.4000000"), metadata);
        // count, size, then (id, offset, size) per node and the 20-byte records
        Map<Long, int[]> entries = new HashMap<>();
        byte[] content;
        try (DataInputStream in = new DataInputStream(new FileInputStream(out.resolve("octree.bin").toFile()))) {
            assertEquals(5, in.readInt());
            assertEquals(100, in.readLong());
            for (int i = 0; i < 5; i++) {
                entries.put(in.readLong(), new int[] {in.readInt(), in.readInt()});
            }
            content = in.readAllBytes();
        }
        // (0,0,0) lies in child 0, 0, 0, then 7 (centre -0.1): id 1 << 12 | 7; (4,4,4) in 7, 7, 7, 0
        DataRecord first = DataRecord.load(content, entries.get(4103L)[0], new DataRecord());
        assertEquals(0f, first.getX());
        assertEquals(0x0A141E, first.getRgb());
        DataRecord last = DataRecord.load(content, entries.get(8184L)[0], new DataRecord());
        assertEquals(4f, last.getZ());
        // (3.4,0.6,3.4) in 5, 5, 2, 2; its PTS intensity 2047 becomes 255
        int[] green = entries.get(1L << 12 | 5 << 9 | 5 << 6 | 2 << 3 | 2);
        BufferRecordIterator it = new BufferRecordIterator(ByteBuffer.wrap(content, green[0], green[1]), new byte[20], 20, new DataRecord(), 1, 20);
        assertEquals(255, ((DataRecord) it.next()).getIntensity());
        assertTrue(messages.contains("Finished reading " + src.resolve("b.pts")));
    }

    @Test
    void folderWithoutPointFilesIsRefused() throws Exception {
        Path src = Files.createDirectories(dir.resolve("src"));
        Files.writeString(src.resolve("notes.md"), "no points\n");

        Exception result = new PointCloudIndexer(settings(src, dir.resolve("out"))).runIndexing(new Tracker(), s -> { });

        assertInstanceOf(IllegalArgumentException.class, result);
        assertEquals("No point files found.", result.getMessage());
    }
}
