package unnamed;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of the rows a window lists: one row is selected at a time.
 */
public class RowTable extends JTable {

	public RowTable(Window owner, TableModel model) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
	}
}
