/*
 * Reads and writes a text component's text for a StringEditor; accept raises the owner's updating
 * flag around setText.
 */
package unnamed;

import javax.swing.text.JTextComponent;

class TextBinding implements TextAccessor {
	final StringEditor owner;
	private final JTextComponent textComponent;

	TextBinding(StringEditor owner, JTextComponent textComponent) {
		this.owner = owner;
		this.textComponent = textComponent;
	}

	@Override
	public String get() {
		return textComponent.getText();
	}

	@Override
	public void accept(String text) {
		owner.setUpdating(true);
		textComponent.setText(text);
		owner.setUpdating(false);
		int caretPosition;
		// For STRING_LOG the caret goes to the end of the document; every other type puts it at 0.
		int lengthOfText = owner.getColumnType() == ColumnType2.STRING_LOG ?
				textComponent.getDocument().getLength() : 0;
		caretPosition = lengthOfText;
		textComponent.setCaretPosition(caretPosition);
	}
}
