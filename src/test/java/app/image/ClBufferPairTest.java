package app.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.FloatBuffer;

import org.junit.jupiter.api.Test;

import unnamed.Context;
import unnamed.LeafNode;

class ClBufferPairTest {

    private static Context point(float x, float y, float z, int intensity, int rgb) {
        Context point = new Context(x, y, z, 0);
        point.setIntensity(intensity);
        point.setRgb(rgb);
        return point;
    }

    /** Each point goes to the device as x, y, z and its intensity and colour packed in one value. */
    @Test
    void uploadsPointsOfALeaf() {
        LeafNode leaf = new LeafNode() {
            {
                points.add(point(1f, 2f, 3f, 200, 0x102030));
                points.add(point(-4f, 5.5f, 0f, 0, 0xFFFFFF));
            }
        };
        ClBufferPair pair = new ClBufferPair(leaf);
        FloatBuffer read = pair.getReadBuffer().getBuffer();
        assertEquals(8, read.capacity());
        assertEquals(2f, read.get(1));
        assertEquals(0xC8102030, Float.floatToRawIntBits(read.get(3)));
        assertEquals(-4f, read.get(4));
        assertEquals(0x00FFFFFF, Float.floatToRawIntBits(read.get(7)));
        assertEquals(2 * 16 + 2 * 4, pair.byteSize(false));
        pair.releaseBuffers();
        assertFalse(pair.hasBuffers());
    }

    /** An empty leaf gets no buffers. */
    @Test
    void emptyLeafHasNoBuffers() {
        ClBufferPair pair = new ClBufferPair(new LeafNode());
        assertFalse(pair.hasBuffers());
    }
}
