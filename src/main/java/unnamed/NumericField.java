package unnamed;

import javax.swing.JCheckBox;

/**
 * The check box of one field of the booking settings in the booking editor.
 */
public class NumericField extends JCheckBox {

	private static final long serialVersionUID = 1L;

	public NumericField(String text, boolean selected) {
		super(text, selected);
	}
}
