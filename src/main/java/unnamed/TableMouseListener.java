package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Mouse handler of the placement table of the item set dialog: a click selects the row under the mouse and
 * toggles the check column there; the right button opens the dialog's menu of the row.
 */
class TableMouseListener extends MouseAdapter {

	final ItemSetDialog owner;
	private final JTable table;

	TableMouseListener(ItemSetDialog owner, JTable table) {
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0 || !table.isEnabled()) {
			return;
		}
		table.setRowSelectionInterval(row, row);
		if (SwingUtilities.isRightMouseButton(e)) {
			owner.showContextMenu(e);
			return;
		}
		int column = table.columnAtPoint(e.getPoint());
		if (column == owner.checkColumn) {
			Boolean checked = (Boolean) table.getModel().getValueAt(row, column);
			table.getModel().setValueAt(!checked.booleanValue(), row, column);
		}
	}
}
