package unnamed;

import java.awt.Window;

import javax.swing.table.DefaultTableModel;

/**
 * The rows a window lists in its table (the steps of a sequence, the points of a station); the cells are not
 * edited in place.
 */
public class RowTableModel extends DefaultTableModel {

	public RowTableModel(Window owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
