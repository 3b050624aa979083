/*
 * Default methods keep a duplicate-free list of ChangeListener2 instances, which the implementer
 * supplies through getListeners, and hand each ProgressEvent to them in list order.
 */
package unnamed;

import annotations.NonNull;

import java.util.Collection;
import java.util.List;

public interface ListenerHolder {

    @NonNull List<ChangeListener2> getListeners();

    default void addListener(@NonNull ChangeListener2 l) {
        List<ChangeListener2> listeners = getListeners();
        // The contains check, which relies on equals, keeps a repeated add from causing double
        // delivery.
        if (! listeners.contains(l)) {
            listeners.add(l);
        }
    }

    default void removeListener(@NonNull ChangeListener2 l) {
        getListeners().remove(l);
    }

    default void clearListeners() {
        getListeners().clear();
    }

    default void notifyListeners(ProgressEvent e) {
        List<ChangeListener2> listeners = getListeners();
        // Returns early when there are no listeners, so nothing is iterated.
        if (CollectionUtil.isEmpty((Collection<ChangeListener2>) listeners)) {
            return;
        }
        for (ChangeListener2 l : listeners) {
            l.onChange(e);
        }
    }

}
