package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Turns the bytes of a stream into the data a {@link StreamDataCache} holds. */
public interface StreamDecoder<T> {

    T decode(InputStream stream) throws IOException;
}
