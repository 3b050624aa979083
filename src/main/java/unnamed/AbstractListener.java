/*
 * Supplies Listener2 with a handle method that ignores every event; subclasses override only what
 * they need.
 */
package unnamed;

public abstract class AbstractListener implements Listener2
{
    @Override
    public void handle(final ValueHolder eventHolder)
    {
    }
}
