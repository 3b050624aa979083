package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * closing the password dialog cancels it: no password
 */
class PasswordDialogWindowListener extends WindowAdapter
{
	private final PasswordDialog dialog;

	PasswordDialogWindowListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.passwordField.setText("");
		dialog.closeDialog();
	}
}
