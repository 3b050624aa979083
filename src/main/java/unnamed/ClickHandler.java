package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Right click on a row of the item picker's table: the item leaves the selection.
 */
class ClickHandler extends MouseAdapter {

	final ItemPickerFrame owner;

	ClickHandler(ItemPickerFrame owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int row = owner.table.rowAtPoint(e.getPoint());
		if (e.getButton() != MouseEvent.BUTTON3 || row < 0) {
			return;
		}
		owner.selectedItems.remove(row);
		owner.tableModel.removeRow(row);
	}
}
