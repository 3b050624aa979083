package unnamed;

/**
 * A window that takes the program's events while it is registered with the host.
 */
public interface EventHandler
{
    void onEvent(EventData event);
}
