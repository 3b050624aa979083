package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the value of each key once its loader has produced it.
 */
public class LoadingCache<K, V> {

    /**
     * Produces the value of a key.
     */
    public interface Loader<K, V> {
        V load(K key) throws Exception;
    }

    private static boolean marked;

    private final Loader<K, V> loader;
    private final Map<K, V> values = new HashMap<>();

    LoadingCache(Loader<K, V> loader) {
        this.loader = loader;
    }

    public static boolean isMarked() {
        return marked;
    }

    public synchronized boolean containsKey(K key) {
        return values.containsKey(key);
    }

    /**
     * @return the value of {@code key}, loaded on the first call
     * @throws LoadException if the loader fails
     */
    public synchronized V get(K key) {
        V value = values.get(key);
        if (value == null) {
            try {
                value = loader.load(key);
            } catch (Exception ex) {
                throw new LoadException(String.valueOf(key), ex);
            }
            values.put(key, value);
        }
        return value;
    }
}
