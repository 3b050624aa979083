package unnamed;

/**
 * Data a view can load into its cache, weighed by its size.
 */
public interface Cacheable {

	long getSize();
}
