package app.image;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The bytes of a located resource, read once; not valid when it could not be read.
 */
public class ResourceSource {

    private final Locator<?> locator;
    private final byte[] data;

    public ResourceSource(Locator<?> locator, byte[] data) {
        this.locator = locator;
        this.data = data;
    }

    public boolean isValid() {
        return data != null;
    }

    /** The resource's text (UTF-8), null when it could not be read. */
    public String getContent() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public InputStream open() {
        return new ByteArrayInputStream(data);
    }

    @Override
    public String toString() {
        return String.valueOf(locator);
    }
}
