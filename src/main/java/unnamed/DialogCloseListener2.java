package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * closing the licence level dialog cancels it: the level it was opened with stays
 */
class DialogCloseListener2 extends WindowAdapter
{
	private final ExportModeDialog dialog;

	DialogCloseListener2(ExportModeDialog dialog, EdfMode mode)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.cancel();
	}
}
