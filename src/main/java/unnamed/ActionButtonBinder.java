package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.TransferHandler;

/**
 * lets files be dropped on a button; the dropped files go to the given action
 */
class ActionButtonBinder extends TransferHandler
{
	private static final long serialVersionUID = 1L;

	private final Consumer<File[]> action;

	ActionButtonBinder(JButton button, Consumer<File[]> action)
	{
		this.action = action;
		button.setTransferHandler(this);
	}

	@Override
	public boolean canImport(TransferSupport support)
	{
		return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean importData(TransferSupport support)
	{
		if ( !canImport(support) )
		{
			return false;
		}
		try
		{
			List<File> files = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			action.accept(files.toArray(new File[0]));
			return true;
		}
		catch (Exception e)
		{
			Log.logger.warn(Log.describe(e));
			return false;
		}
	}
}
