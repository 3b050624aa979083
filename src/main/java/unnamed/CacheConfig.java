package unnamed;

/**
 * How many entries a {@link CacheBase} keeps before it drops the one used longest ago.
 */
public class CacheConfig {
    public static final CacheConfig DEFAULT = new CacheConfig(64);

    final int maxEntries;

    public CacheConfig(int maxEntries) {
        this.maxEntries = maxEntries;
    }
}
