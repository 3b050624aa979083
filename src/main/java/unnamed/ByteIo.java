package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The kinds of records of the binary item files, and the reading and writing of their
 * unsigned big-endian values of a given byte width.
 */
public enum ByteIo {
    META_DATA;

    /** Writes the low bytes of the value, the highest first. */
    public static void writeValue(DataOutputStream dos, long value, int bytes) throws IOException {
        for (int i = bytes - 1; i >= 0; i--) {
            dos.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /** Reads a value of the given width, the highest byte first. */
    public static long readValue(DataInputStream in, int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | in.readUnsignedByte();
        }
        return value;
    }
}
