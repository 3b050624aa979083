package app.image;

import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import annotations.NonNull;
import unnamed.PathProvider;

/**
 * A file resource whose content is an entry of a zip file provided by its {@link ZipSource}.
 */
class ZipResource
extends FileResource {
    public final ZipSource source;
    
    protected ZipResource(@NonNull Path p,
                              @NonNull ZipSource source,
                              @NonNull Kernels kernels) {
        super(p, source, p, kernels);
        this.source = source;
    }
    
    @Override
    public Kind getKind() {
        return Kind.ZIP_STREAM;
    }

    @Override
    protected synchronized Handle createHandle() throws IOException {
        return new ZipHandle(this);
    }

    // Opens the zip file and checks that it contains an entry for the path
    @Override
    public boolean checkExists(boolean useCache) {
        try (ZipFile zf = source.openZipFile()){
            return null!=PathProvider.findEntry(path, zf);
        } catch (IOException e) {
            return false;
        }
    }
}
