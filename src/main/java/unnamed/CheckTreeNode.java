package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * A row of a timeline tree table: the item (a section, a row or an allocation) in the first column,
 * its check mark in the second.
 */
public class CheckTreeNode extends DefaultMutableTreeTableNode {
	private boolean checked = false;

	public CheckTreeNode(Object item, boolean checked) {
		super(item);
		this.checked = checked;
	}

	public Object getItem() {
		return getUserObject();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int column) {
		return column == 1 ? Boolean.valueOf(checked) : getUserObject();
	}
}
