package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * shows or hides a licence column of the feature table when its check box changes
 */
class ColumnToggleListener implements ActionListener
{
	private final TableExportFrame frame;
	private final int column;

	ColumnToggleListener(TableExportFrame frame, int column)
	{
		this.frame = frame;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		frame.setColumnWidths(column, 70, 100);
	}
}
