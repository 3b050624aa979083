package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * The text of the font box's editor: what is typed is completed to the first font name it starts,
 * and the completed part is selected so that typing on replaces it.
 */
class EditorDocument extends PlainDocument {
    private static final long serialVersionUID = 1L;

    final AutoCompleteEditor owner;

    EditorDocument(final AutoCompleteEditor owner) {
        this.owner = owner;
    }

    @Override
    public void insertString(final int offset, final String text, final AttributeSet attributes) throws BadLocationException {
        super.insertString(offset, text, attributes);
        final String typed = getText(0, getLength());
        final String match = owner.findMatch(typed);
        if (match == null) {
            return;
        }
        super.remove(0, getLength());
        super.insertString(0, match, attributes);
        ((JTextComponent) owner.getEditorComponent()).setSelectionStart(typed.length());
        ((JTextComponent) owner.getEditorComponent()).setSelectionEnd(match.length());
    }
}
