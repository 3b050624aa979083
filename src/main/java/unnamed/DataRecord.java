package unnamed;

import java.nio.ByteBuffer;

/** A point read back from a record of the default layout ({@link Octree#DEFAULT}). */
public class DataRecord extends Context {

    /** Reads the record at the offset into the given one and returns it. */
    public static DataRecord load(byte[] bytes, int offset, DataRecord record) {
        ByteBuffer in = ByteBuffer.wrap(bytes, offset, Octree.DEFAULT.getSize());
        record.set(in.getFloat(), in.getFloat(), in.getFloat());
        record.intensity = in.getInt();
        record.rgb = in.getInt();
        return record;
    }
}
