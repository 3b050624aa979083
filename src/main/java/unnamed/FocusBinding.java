package unnamed;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Hands the path typed into a field (or a combo box's editor) to the callback when the field loses the focus.
 */
class FocusBinding extends FocusAdapter {

	final Component component;
	final PathCallback callback;

	FocusBinding(Component component, PathCallback callback) {
		this.component = component;
		this.callback = callback;
		component.addFocusListener(this);
		if (component instanceof JComboBox<?> combo) {
			combo.getEditor().getEditorComponent().addFocusListener(this);
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (component instanceof JComboBox<?> combo) {
			callback.onPath(String.valueOf(combo.getEditor().getItem()));
		} else if (component instanceof JTextComponent field) {
			callback.onPath(field.getText());
		}
	}
}
