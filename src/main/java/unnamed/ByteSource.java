package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import org.apache.commons.io.input.CountingInputStream;

/**
 * Data input over a stream that knows how many bytes it has read so far.
 */
public class ByteSource extends DataInputStream {

    public ByteSource(InputStream in) {
        super(new CountingInputStream(in));
    }

    /** Bytes read from the stream so far. */
    public long position() {
        return ((CountingInputStream) in).getByteCount();
    }
}
