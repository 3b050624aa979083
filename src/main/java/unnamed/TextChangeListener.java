package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Tells a change listener when the text of a field changes; with trim only
 * when the text without its outer spaces changes.
 */
class TextChangeListener implements DocumentListener {

    private final ChangeListener listener;
    private final JTextComponent field;
    private final boolean trim;
    private String last;

    TextChangeListener(ChangeListener listener, JTextComponent field, boolean trim) {
        this.listener = listener;
        this.field = field;
        this.trim = trim;
        this.last = text();
    }

    private String text() {
        String text = field.getText();
        return trim && text != null ? text.trim() : text;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        String now = text();
        if (now == null ? last == null : now.equals(last)) {
            return;
        }
        last = now;
        listener.stateChanged(new ChangeEvent(field));
    }
}
