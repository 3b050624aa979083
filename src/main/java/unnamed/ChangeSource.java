package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the changes of the structure of the model: groups and items added, moved, removed.
 */
public interface ChangeSource {

    void handleTreeEvent(TreeEvent event);

    /** @return the source that passes the model's tree events on to the views added to it */
    static Dispatcher getChangeSource() {
        return Dispatcher.INSTANCE;
    }

    /** Passes each tree event on to the views added to it. */
    final class Dispatcher implements ChangeSource {

        static final Dispatcher INSTANCE = new Dispatcher();

        private final List<ChangeSource> listeners = new CopyOnWriteArrayList<>();

        public void addChangeListener(ChangeSource listener) {
            listeners.add(listener);
        }

        public void removeChangeListener(ChangeSource listener) {
            listeners.remove(listener);
        }

        @Override
        public void handleTreeEvent(TreeEvent event) {
            for (ChangeSource listener : listeners) {
                listener.handleTreeEvent(event);
            }
        }
    }
}
