package unnamed;

/**
 * Where a value comes from: asked each time it is needed.
 */
public interface Source<T> {
	T get();
}
