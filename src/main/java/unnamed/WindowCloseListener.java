package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * closes the feature table window like its close button
 */
class WindowCloseListener extends WindowAdapter
{
	private final TableExportFrame frame;

	WindowCloseListener(TableExportFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		frame.closeDialog();
	}
}
