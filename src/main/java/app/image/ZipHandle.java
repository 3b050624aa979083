package app.image;

import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.PathProvider;

/**
 * The handle of an entry of a zip file; closing a stream closes the zip file.
 */
class ZipHandle extends Handle {

    private final ZipResource resource;

    ZipHandle(ZipResource resource) {
        this.resource = resource;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        final ZipFile zip = resource.source.openZipFile();
        final ZipEntry entry = PathProvider.findEntry(resource.path, zip);
        if (entry == null) {
            zip.close();
            throw new FileNotFoundException(resource.getPath());
        }
        return new FilterInputStream(zip.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }
}
