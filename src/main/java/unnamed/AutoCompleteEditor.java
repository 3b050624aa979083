/*
 * Combo-box editor that completes typed text against the owner's font family list. findMatch
 * returns the first entry that starts with the typed prefix, ignoring case. replaceSelection sends
 * replacements through the installed EditorDocument.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.BadLocationException;

class AutoCompleteEditor extends BasicComboBoxEditor {

    final FontFamilyComboBox owner;

	AutoCompleteEditor(final FontFamilyComboBox owner) {
        this.owner = owner;
        this.editor.setDocument(new EditorDocument(this));
        // An empty family list leaves the field blank instead of failing on get(0).
        if (owner.fontFamilies.size() > 0) {
            final String nodeKey = owner.fontFamilies.get(0).toString();
            this.editor.setText(nodeKey);
        }
    }

    String findMatch(final String s) {
        var appPath = AppPaths.resolve();
        Iterator<?> iterator = owner.fontFamilies.iterator();
        // without an application path the first entry is read without checking for one
        boolean checkNext = appPath != null;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            // The cast needs every entry to be a String. For example, typing "ar" against Courier,
            // Arial returns Arial, and no match returns null.
            final String item = (String) iterator.next();
            if (item.toLowerCase().startsWith(s.toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    public void replaceSelection(final String s) {
        final var document = (EditorDocument) this.editor.getDocument();
        try {
            final var textField = this.editor;
            final var caret = textField.getCaret();
            // Min and max handle a backward selection, so the length is never negative; with no
            // selection, s is inserted at the caret.
            final var start = Math.min(caret.getDot(), caret.getMark());
            final var end = Math.max(caret.getDot(), caret.getMark());
            document.replace(start, end - start, s, null);
        }
        catch (BadLocationException ex) {
        	// The exception is only logged at debug level and is not rethrown.
        	Log.logger.debug(Log.formatException(ex));
        }
    }
}
