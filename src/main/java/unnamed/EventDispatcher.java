/*
 * Relays progress events to a wrapped listener holder, passing on only ON_GOING events so its
 * listeners see ongoing progress.
 */
package unnamed;

import annotations.NonNull;

class EventDispatcher implements ChangeListener2 {
    final ListenerHolder delegate;

    EventDispatcher(ListenerHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChange(@NonNull ProgressEvent progressEvent) {
        switch (progressEvent.getType()) {
            case ON_GOING:
                delegate.notifyListeners(progressEvent);
                break;
            // Every other event type is dropped without notifying anyone.
            default:
                break;
        }
    }
}
