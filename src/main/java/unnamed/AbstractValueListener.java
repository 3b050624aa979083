/*
 * Empty ValueListener base: onValue ignores every holder unless a subclass overrides it.
 */
package unnamed;

public abstract class AbstractValueListener implements ValueListener {

    @Override
    public void onValue(ValueHolder3 valueHolder) {}
}
