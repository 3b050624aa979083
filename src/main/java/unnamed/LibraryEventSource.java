package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the loading, change and removal of libraries to its listeners.
 */
public class LibraryEventSource {
    private final List<LibraryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LibraryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LibraryListener listener) {
        listeners.remove(listener);
    }

    public void fireLoaded(Library library) {
        LibraryEvent evt = new LibraryEvent(this, library);
        listeners.forEach(listener -> listener.onLibraryLoaded(evt));
    }

    public void fireChanged(Library library) {
        LibraryEvent evt = new LibraryEvent(this, library);
        listeners.forEach(listener -> listener.onLibraryChanged(evt));
    }

    public void fireRemoved(Library library) {
        LibraryEvent evt = new LibraryEvent(this, library);
        listeners.forEach(listener -> listener.onLibraryRemoved(evt));
    }
}
