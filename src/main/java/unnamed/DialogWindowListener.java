package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * closes the licence dialog like its close button
 */
class DialogWindowListener extends WindowAdapter
{
	private final LicenseDialog dialog;

	DialogWindowListener(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.closeDialog();
	}
}
