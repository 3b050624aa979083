package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Re-applies the filter of the import dialog whenever its filter text changes.
 */
class FilterDocumentListener implements DocumentListener {
    final ImportDialog owner;

    FilterDocumentListener(final ImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        owner.applyFilter();
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        owner.applyFilter();
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        owner.applyFilter();
    }
}
