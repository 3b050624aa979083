package app.image;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The handle of a file on disk.
 */
class FileHandle extends Handle {

    private final FileResource resource;

    FileHandle(FileResource resource) {
        this.resource = resource;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return Files.newInputStream(resource.path);
    }
}
