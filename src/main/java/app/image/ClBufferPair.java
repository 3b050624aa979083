/*
 * Holds a pair of OpenCL float buffers for one leaf's points: a read-only input with four floats
 * per point and a write-only output with one float per point. The constructor and allocateIfNeeded
 * fill the read buffer from the leaf's iterator and then allocate the write buffer. releaseBuffers
 * hands both back to the shared ClContext. When a buffer cannot be created, the error is logged
 * and the field is left null instead of an exception being thrown.
 */
package app.image;

import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLMemory.Mem;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.gpu.ClBuffer;
import app.gpu.ClContext;
import app.gpu.ClDataType;
import unnamed.Context;
import unnamed.Log;
import unnamed.LeafNode;

public class ClBufferPair {
    /**
     * Four floats per point, filled by uploadPoints. It is null when the leaf has no points, when
     * there is no context, or when creation failed.
     */
    protected ClBuffer<FloatBuffer> readBuffer;
    /**
     * One float per point for kernel output. Nothing here writes into it.
     */
    protected ClBuffer<FloatBuffer> writeBuffer;

    /**
     * Index 0 is the prefix logged when buffer creation throws. Index 1 is logged when the
     * iterated point count differs from pointCount.
     */
    private static final String[] messages;

    static {
        // Decodes the message table from an XOR-masked blob.
        String[] decoded = new String[2];
        int count = 0;
        String blob = "X:Yo[{aX)R`@jaO3R!{\u007f$U\u0018{!Vz']>E![iaZ{[dUi{\u001b4O3R!Xj ]{_nXk2\u001b:Yn@g$I{YtYm$I{Xg\u0014\u007f.R5Cr\u0014{)Z5\u0017h@/2Z\"D";
        int blobLength = blob.length();
        // '+' is 43, which is the length of the first chunk. After each chunk, the following char
        // gives the length of the next one.
        int chunkLength = '+';
        // Starts at -1 so that the pre-increment lands on 0. Later increments step past each
        // length char.
        int offset = -1;
        int key = 57;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask repeats every 7 positions within a chunk and is combined with key 57
                // before the XOR.
                switch (pos % 7) {
                    case 0:
                        mask = 2;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 14;
                        break;
                    case 3:
                        mask = 56;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 120;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            // Decoding stops when no length char follows a chunk. The blob must yield at most 2
            // chunks, or decoded overflows.
            if (offset < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            break;
        }
        messages = decoded;
    }

    public ClBuffer<FloatBuffer> getReadBuffer() {
        return this.readBuffer;
    }

    public ClBuffer<FloatBuffer> getWriteBuffer() {
        return this.writeBuffer;
    }

    public ClBufferPair(LeafNode leaf) {
        initBuffers(leaf);
    }

    protected void initBuffers(LeafNode leaf) {
        // Both buffers are sized from pointCount. The read buffer is created and filled first.
        uploadPoints(leaf);
        createWriteBuffer(leaf);
    }

    /**
     * Returns false if either buffer already exists, so a half-allocated pair is not rebuilt.
     * Returns true after an attempt, even one that failed.
     */
    public boolean allocateIfNeeded(LeafNode leaf) {
        if (hasBuffers())
            return false;
        initBuffers(leaf);
        return true;
    }

    public ClBuffer<FloatBuffer> uploadPoints(LeafNode leaf) {
        readBuffer = createBuffer(leaf, 4, Mem.READ_ONLY);
        if (readBuffer == null) {
            return null;
        }

        FloatBuffer buffer = readBuffer.getBuffer();
        AtomicInteger count = new AtomicInteger(0);
        Iterator iterator = leaf.iterator();
        while (iterator.hasNext()) {
            Context c = (Context) iterator.next();
            // Each point fills x, y, z, and the fourth slot holds packedData's int bit pattern
            // rather than its numeric value.
            buffer.put(c.x()).put(c.y()).put(c.z()).put(Float.intBitsToFloat(c.packedData()));
            count.incrementAndGet();
        }
        // Moves the position back to 0 so later readers start at the first point, not at the end.
        buffer.rewind();

        // On a mismatch this returns null, but the field still holds the buffer, so hasBuffers
        // reports true.
        if (count.get() != leaf.pointCount()) {
            Log.logger.error(messages[1]);
            return null;
        }
        return readBuffer;
    }

    public ClBuffer<FloatBuffer> createWriteBuffer(LeafNode leaf) {
        writeBuffer = createBuffer(leaf, 1, Mem.WRITE_ONLY);
        if (writeBuffer == null) {
            return null;
        }
        return writeBuffer;
    }

    public void releaseBuffers() {
        ClContext context = ClContext.getInstance();
        // Each field takes whatever release returns.
        readBuffer = context.release(readBuffer);
        writeBuffer = context.release(writeBuffer);
    }

    private ClBuffer<FloatBuffer> createBuffer(LeafNode leaf, int components, CLMemory.Mem mem) {
        // A zero or negative count returns null without logging or allocating.
        if (leaf.pointCount() <= 0) {
            return null;
        }

        ClContext context = ClContext.getInstance();
        if (context == null) {
            return null;
        }

        try {
            // Sized by pointCount and components. For example, 100 points asks for 100 with 4
            // components on the read side and 100 with 1 on the write side.
            return context.createBuffer(
                    leaf.pointCount(), ClDataType.CL_FLOAT, components, mem);
        } catch (Exception e) {
            Log.logger.error(
                    messages[0]
                            + e.getMessage()
                            + "\n" + Log.stackTrace(e));
            return null;
        }
    }

    /**
     * Calculates the byte size of both GPU buffers.
     */
    public long byteSize(boolean ignoreUnusedFields) {
        long size;

        // Dereferences both fields, so both must be allocated. Only the first product is widened
        // to long before the addition.
        size = (long) readBuffer.elementCount() * readBuffer.elementSize()
                + writeBuffer.elementCount() * writeBuffer.elementSize();

        return size;
    }

    /**
     * Checks if any buffer is allocated
     */
    public boolean hasBuffers() {
        // True if either buffer is set.
        return readBuffer != null || writeBuffer != null;
    }
}
