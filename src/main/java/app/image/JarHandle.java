package app.image;

import java.io.IOException;
import java.io.InputStream;

/**
 * The handle of a resource on the class path (in a jar or a classes folder).
 */
class JarHandle extends Handle {

    private final JarResource resource;

    JarHandle(JarResource resource) {
        this.resource = resource;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return resource.url.openStream();
    }
}
