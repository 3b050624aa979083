package app.image;

import java.io.IOException;

/**
 * Makes the resource that a key stands for.
 *
 * @param <K> the kind of key (a path, a text)
 */
public interface Provider<K> {

    /** Resources held in memory, keyed by a text. */
    Provider<String> TEXT = (kernels, text) -> new MemoryResource(kernels, text);

    Resource createResource(Kernels kernels, K key) throws IOException;
}
