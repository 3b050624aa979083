package app.image;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The handle of a resource without bytes.
 */
class EmptyHandle extends Handle {

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(MemoryResource.EMPTY_BYTES);
    }
}
