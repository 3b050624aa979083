package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

/**
 * keeps a dialog centred on its owner when its content changes its size
 */
class DialogResizeListener extends ComponentAdapter
{
	private final JDialog dialog;

	DialogResizeListener(JDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		dialog.setLocationRelativeTo(dialog.getOwner());
	}
}
