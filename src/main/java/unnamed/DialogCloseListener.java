package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * closing the licence key dialog cancels it
 */
class DialogCloseListener extends WindowAdapter
{
	private final KeySourceDialog dialog;

	DialogCloseListener(KeySourceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.cancel();
	}
}
