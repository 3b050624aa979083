package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class SegmentedDoubleReaderTest {

    private static SampleFormat field(String xml) throws Exception {
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        return new SampleFormat(e);
    }

    private static ByteBuffer doubles(double... values) {
        ByteBuffer b = ByteBuffer.allocate(8 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (double v : values) {
            b.putDouble(v);
        }
        return b.flip();
    }

    @Test
    void readsOneFieldAcrossDataPackets() throws Exception {
        SampleFormat x = field("<cartesianX type=\"Float\" precision=\"double\">0</cartesianX>");
        List<ByteBuffer> packets = List.of(doubles(1.5, 2.5), doubles(3.5));
        SegmentChannel channel = index -> index < packets.size() ? field -> packets.get(index) : null;
        SegmentedDoubleReader reader = new SegmentedDoubleReader(channel, 0, x);
        double[] values = new double[3];

        assertEquals(3, reader.read(values, 0, 3));

        assertArrayEquals(new double[] {1.5, 2.5, 3.5}, values);
        IOException end = assertThrows(IOException.class, reader::next);
        assertEquals("No more values in the vector", end.getMessage());
    }

    @Test
    void unpacksTenBitIntegers() throws Exception {
        SampleFormat intensity = field("<intensity type=\"Integer\" minimum=\"0\" maximum=\"1023\"/>");
        // 5, 1000, 7 packed lowest bits first: 0x7FA005, as little-endian 16-bit words
        ByteBuffer packet = ByteBuffer.wrap(new byte[] {0x05, (byte) 0xA0, 0x7F, 0x00});

        LazyArray samples = intensity.readSamples(packet, null);

        assertEquals(3, samples.length);
        assertEquals(5.0, samples.get());
        assertEquals(1000.0, samples.get());
        assertEquals(7.0, samples.get());
    }
}
