package unnamed;

/**
 * The limits of the cache the views load their data into.
 */
public class CacheContext {
    /** Size of the cache in MB */
    public static int sizeLimit = 1024;
    /** Entries the cache holds at most */
    public static int entryLimit = 500;
    /** Share of the cache that is kept when it is trimmed */
    public static double ratio = 0.75;
    /** Weight above which the point-of-view data is loaded first */
    public static int limit = 256;
}
