/*
 * Key handler that closes its owning dialog host when Escape is pressed; it accepts every input
 * event and reports itself as non-blocking.
 */
package unnamed;

import java.awt.event.KeyEvent;

final class EscapeKeyListener implements KeyHandler {
    @Override
    public boolean handleKey(KeyEvent evt) {
        int id = evt.getKeyCode();
        boolean shouldClose = id == java.awt.event.KeyEvent.VK_ESCAPE;
        if (shouldClose) {
            owner.close();
        }
        // Returns true for every key code, not only for Escape.
        return true;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean accepts(InputEvent2 evt) {
        return true;
    }

    EscapeKeyListener(DialogHost _owner) {
        owner = _owner;
    }

    final DialogHost owner;
}
