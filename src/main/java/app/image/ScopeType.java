package app.image;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Where a path of a resource is looked up: among the program's own resources
 * (the class path, in a jar or a classes folder) or on the file system.
 */
public enum ScopeType implements Provider<Path> {
    APP_PACKAGE,
    FILE_SYSTEM;

    @Override
    public Resource createResource(Kernels kernels, Path path) throws IOException {
        if (this == FILE_SYSTEM) {
            return new FileResource(path, this, path, kernels);
        }
        String name = path.toString().replace('\\', '/');
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        URL url = ScopeType.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IOException(name);
        }
        if ("file".equals(url.getProtocol())) {
            try {
                return new FileResource(Paths.get(url.toURI()), this, path, kernels);
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return new JarResource(url, path, kernels);
    }
}
