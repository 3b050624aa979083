package unnamed;

import annotations.NonNull;

import java.util.EventListener;

public interface ChangeListener2 extends EventListener {
    /**
     * Invoked for each event the holder passes on.
     *
     * @param e  the event
     */
    void onChange(@NonNull ProgressEvent e);
}
