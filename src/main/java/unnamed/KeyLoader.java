package unnamed;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/** Opens the stream of the data a key names, for a {@link StreamDataCache}. */
public interface KeyLoader<K> {

    boolean canLoad(K key);

    /** The key as it is named in messages. */
    String describe(K key);

    CompletableFuture<InputStream> load(K key);
}
