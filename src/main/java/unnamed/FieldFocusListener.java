package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * selects the key field's text when it gets the focus, so that typing replaces the hint
 */
class FieldFocusListener extends FocusAdapter
{
	private final JTextComponent field;

	FieldFocusListener(KeySourceDialog dialog)
	{
		this.field = dialog.keyField;
	}

	FieldFocusListener(JTextComponent field)
	{
		this.field = field;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		field.selectAll();
	}
}
