package unnamed;

/**
 * Listener of the events that a task chain reports while it runs.
 */
public interface ChainListener {

    void onEvent(ChainEvent event);
}
