package unnamed;

/**
 * Told how many items and how much data the background loader holds so far.
 */
public interface ProgressSink {

	void update(int count, int size);
}
