/*
 * Abstract base with empty bodies for all seven PassListener callbacks, onSkip included, unlike
 * DefaultPassListener; subclasses override only the events they handle.
 */
package unnamed;

public abstract class PassListenerAdapter
        implements PassListener
{
    @Override
    public void onOpen(PassEvent source) {
    }

    @Override
    public void onClose(PassEvent source) {
    }

    @Override
    public void onUpdate(PassEvent source) {
    }

    @Override
    public void onSkip(PassEvent source) {
    }

    @Override
    public void onStart(PassEvent source) {
    }

    @Override
    public void onFinish(PassEvent source) {
    }

    @Override
    public void onCancel(PassEvent source) {
    }
}
