package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointCloudItemsTest {

    /** An E57 file of one page: the 48-byte header, then the XML that lists the scans. */
    private static Path e57(Path file, String xml) throws Exception {
        byte[] text = xml.getBytes(StandardCharsets.UTF_8);
        ByteBuffer bytes = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put("ASTM-E57".getBytes(StandardCharsets.US_ASCII)).putInt(1).putInt(0)
                .putLong(1024).putLong(48).putLong(text.length).putLong(1024).put(text);
        return Files.write(file, bytes.array());
    }

    @Test
    void scanEntryGivesTheExportName(@TempDir Path dir) throws Exception {
        Path file = e57(dir.resolve("hall.e57"), "<e57Root type=\"Structure\"><data3D type=\"Vector\">"
                + "<vectorChild type=\"Structure\"><name type=\"String\">Scan 1</name></vectorChild>"
                + "<vectorChild type=\"Structure\"><name type=\"String\">Scan 2</name>"
                + "<description type=\"String\">North wall</description>"
                + "<points type=\"CompressedVector\" recordCount=\"0\"><prototype type=\"Structure\">"
                + "<cartesianX type=\"Float\"/></prototype></points></vectorChild></data3D></e57Root>");
        E57ScanItem item = new E57ScanItem(new FileTable(), file.toFile(), "Scan 2", "Hall", 1024, false);

        assertEquals("North wall", item.getScanInfo().getSubtitle());
        assertEquals("Scan007", item.formatScanNumber(7));
        assertEquals("hall_Scan 2_North wall_Scan012", item.buildFileName(12, true, true, true, true, 0, ""));
        assertEquals("North wall", item.buildFileName(12, false, false, true, false, 0, ""));
        // the part from the separator given on is cut off, or only what follows it is kept
        assertEquals("hall_Scan 2", item.buildFileName(12, true, true, true, false, 1, "North"));
        assertEquals(" wall", item.buildFileName(12, true, true, true, false, -1, "North"));
    }

    @Test
    void visibleNodeIsFlaggedByAPositiveDistance() {
        LeafNode leaf = new LeafNode();
        ColorRamp ramp = new ColorRamp(new float[] {1, 3}, new Color[] {Color.RED, Color.BLUE}, true, 1f);

        assertTrue(new VisibleNode(leaf, new float[] {0f, 0.5f}, ramp).flag());
        assertFalse(new VisibleNode(leaf, new float[] {0f, -1f}, ramp).flag());
        assertEquals(0, new VisibleNode(leaf).size());
        assertEquals(new VisibleNode(leaf, new float[] {2f}, ramp), new VisibleNode(leaf, new float[] {2f}, ramp));
    }
}
