package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * the licence key dialog's OK button is usable once a key is typed
 */
class FieldTextListener implements DocumentListener
{
	private final KeySourceDialog dialog;

	FieldTextListener(KeySourceDialog dialog)
	{
		this.dialog = dialog;
	}

	private void update()
	{
		// the key field gets its hint before the buttons exist
		if ( dialog.okButton != null )
		{
			dialog.okButton.setEnabled(!dialog.keyField.getText().isBlank());
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		update();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		update();
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		update();
	}
}
