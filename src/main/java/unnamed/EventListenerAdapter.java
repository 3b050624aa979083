package unnamed;

public abstract class EventListenerAdapter implements ChainListener {
    /**
     * Implement interface method for receiving events from the chain
     *
     * @param event Chain event
     */
    @Override
    public void onEvent(ChainEvent event) {
    }
}
