package unnamed;

/**
 * Listens to the results that jobs send.
 */
public interface Listener2 {
	void handle(ValueHolder eventHolder);
}
