package unnamed;

/**
 * Takes the path a field was left with.
 */
public interface PathCallback {
	void onPath(String path);
}
