package unnamed;

import java.awt.event.KeyEvent;

/**
 * Receiver of the key events that the application passes to its open windows.
 */
public interface KeyHandler {

    /**
     * Handles the key event.
     *
     * @return true when the event was taken
     */
    boolean handleKey(KeyEvent event);

    /** Whether the handler keeps the key events from the handlers behind it. */
    default boolean isBlocking() {
        return false;
    }

    /** Whether the handler wants the input event at all. */
    default boolean accepts(InputEvent2 event) {
        return true;
    }
}
