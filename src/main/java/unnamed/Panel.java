package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel of text fields that is highlighted while one of its fields has the focus (see
 * {@link FieldFocusHandler}).
 */
class Panel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Whether a field of a panel has the focus. */
	static boolean focused;

	/** The background of the panel before its field took the focus. */
	static Color savedBackground;

	/** Selects the whole text of the panel's fields. */
	void selectAll() {
		for (Component c : getComponents()) {
			if (c instanceof JTextField) {
				((JTextField) c).selectAll();
			}
		}
	}
}
