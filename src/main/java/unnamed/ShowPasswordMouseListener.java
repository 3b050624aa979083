package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * shows the typed password while the eye button is held down
 */
class ShowPasswordMouseListener extends MouseAdapter
{
	private final PasswordDialog dialog;

	ShowPasswordMouseListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		dialog.passwordField.setEchoChar((char) 0);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		dialog.passwordField.setEchoChar('\u2022');
	}
}
