package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * selects the key field's text when it gets the focus, so that typing replaces the hint
 */
class FieldFocusListener extends FocusAdapter
{
	private final KeySourceDialog dialog;

	FieldFocusListener(KeySourceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		dialog.keyField.selectAll();
	}
}
