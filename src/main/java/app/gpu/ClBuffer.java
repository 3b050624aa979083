package app.gpu;

import com.jogamp.opencl.CLBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * A device buffer with its host copy: elementCount elements of elementSize bytes each.
 *
 * @param <T> the NIO view of the host copy (FloatBuffer, IntBuffer, ByteBuffer)
 */
public class ClBuffer<T extends Buffer> {

    private final CLBuffer<T> buffer;
    private final int elementCount;
    private final int elementSize;

    ClBuffer(CLBuffer<T> buffer, int elementCount, int elementSize) {
        this.buffer = buffer;
        this.elementCount = elementCount;
        this.elementSize = elementSize;
    }

    CLBuffer<T> getCLBuffer() {
        return buffer;
    }

    /** The host copy, as read back by ClContext.read and sent by ClContext.transfer. */
    public T getBuffer() {
        return buffer.getBuffer();
    }

    public T map() {
        return buffer.getBuffer();
    }

    public int elementCount() {
        return elementCount;
    }

    public int elementSize() {
        return elementSize;
    }

    /** Size in bytes. */
    public long getSize() {
        return (long) elementCount * elementSize;
    }

    public void write(int[] values) {
        Buffer host = buffer.getBuffer();
        if (host instanceof ByteBuffer) {
            ((ByteBuffer) host).asIntBuffer().put(values);
        } else {
            ((IntBuffer) host).put(values).rewind();
        }
    }

    public void write(float[] values) {
        Buffer host = buffer.getBuffer();
        if (host instanceof ByteBuffer) {
            ((ByteBuffer) host).asFloatBuffer().put(values);
        } else {
            ((FloatBuffer) host).put(values).rewind();
        }
    }

    boolean isReleased() {
        return buffer.isReleased();
    }

    void release() {
        if (!buffer.isReleased()) {
            buffer.release();
        }
    }
}
