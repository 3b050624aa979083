package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * A cache of data loaded by key: keeps up to {@link CacheConfig#maxEntries} entries and drops
 * the one used longest ago when it is full. Subclasses say how a key is loaded.
 */
public abstract class CacheBase<K, V> {

    private final Map<K, V> entries;

    protected CacheBase(CacheConfig config, Class<K> keyClass, Class<V> dataClass) {
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > config.maxEntries;
            }
        };
    }

    /**
     * @return whether this cache can give data for {@code key}
     */
    public abstract boolean containsKey(K key);

    protected abstract V loadData(K key) throws InterruptedException, IOException, ExecutionException;

    protected abstract String describeKey(K key);

    public boolean isCached(K key) {
        synchronized (entries) {
            return entries.containsKey(key);
        }
    }

    /**
     * @return the data of {@code key}, from the cache or else loaded (and kept unless it is null)
     */
    public V get(K key) throws InterruptedException, IOException, ExecutionException {
        synchronized (entries) {
            V data = entries.get(key);
            if (data != null) {
                return data;
            }
        }
        V data = loadData(key);
        if (data != null) {
            synchronized (entries) {
                entries.put(key, data);
            }
        }
        return data;
    }
}
