/*
 * Forwards every edit to a Swing document, whether an attribute change, an insertion or a removal,
 * to the settings panel's refresh method.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
    /**
     * Panel supplied at construction; each of the three events calls its refresh.
     */
    final AppSettings panel;
    DocumentChangeListener(AppSettings panel) {
        this.panel = panel;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        this.panel.refresh();
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        this.panel.refresh();
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        this.panel.refresh();
    }
}
