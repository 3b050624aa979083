package app.image;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;
import java.util.zip.ZipFile;

/**
 * A zip file whose entries are resources, keyed by their path in the zip.
 */
public class ZipSource implements Provider<Path> {

    private final Path zipFile;

    public ZipSource(Path zipFile) {
        this.zipFile = Objects.requireNonNull(zipFile);
    }

    public ZipFile openZipFile() throws IOException {
        return new ZipFile(zipFile.toFile());
    }

    @Override
    public Resource createResource(Kernels kernels, Path entry) {
        return new ZipResource(entry, this, kernels);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ZipSource source && source.zipFile.equals(zipFile);
    }

    @Override
    public int hashCode() {
        return zipFile.hashCode();
    }

    @Override
    public String toString() {
        return zipFile.toString();
    }
}
