package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * the log table of the password panel
 */
class PanelTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	PanelTableModel(PasswordPanel panel, Object[][] rows, String[] columns)
	{
		super(rows, columns);
	}
}
