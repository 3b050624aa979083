package app.image;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Open access to the bytes of a resource.
 */
public abstract class Handle implements Closeable {

    /** A new stream over the bytes; the caller closes it. */
    public abstract InputStream getInputStream() throws IOException;

    public byte[] readBytes() throws IOException {
        try (InputStream in = getInputStream()) {
            return in.readAllBytes();
        }
    }

    public String readText() throws IOException {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
    }
}
