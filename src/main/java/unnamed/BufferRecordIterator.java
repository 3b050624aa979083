package unnamed;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates records directly from a ByteBuffer chunk. */
class BufferRecordIterator implements Iterator<Context> {
    private static final String EXHAUSTED_MESSAGE = decode("FOf7%FS(R#9%FR{\u0000/4j@^m\u0000$/,RSz");

    private final ByteBuffer buffer;
    private final byte[] bytes;
    private final int recordSize;
    private final DataRecord record;
    private final int count, span;

    BufferRecordIterator(
            ByteBuffer buffer, byte[] bytes, int recordSize, DataRecord record, int count, int size) {
        this.buffer = buffer;
        this.bytes = bytes;
        this.recordSize = recordSize;
        this.record = record;
        this.count = count;
        this.span = size;
    }

    @Override public boolean hasNext() { return buffer.position() + span <= buffer.limit(); }

    @Override
    public DataRecord next() {
        if (!hasNext()) throw new NoSuchElementException(EXHAUSTED_MESSAGE);
        buffer.get(bytes, 0, recordSize);
        DataRecord.load(bytes, 0, record);

        // skip the records between two returned ones
        if (count > 1)
            buffer.position(buffer.position() + ((count - 1) * recordSize));

        return record;
    }

    /** XOR-decodes a string constant. */
    private static String decode(String s) {
        int[] masks = {20, 60, 90, 70, 86, 40, 42};
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ (28 ^ masks[i % 7]));
        }
        return new String(cs).intern();
    }
}
