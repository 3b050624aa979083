package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The folders of the {@link FolderSelectionDialog}: a check box column and the folder's name. */
class FolderTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<FolderEntry> entries;

	FolderTableModel(List<FolderEntry> entries) {
		this.entries = entries;
	}

	public List<FolderEntry> getEntries() {
		return entries;
	}

	@Override
	public int getRowCount() {
		return entries.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}

	@Override
	public Object getValueAt(int row, int column) {
		FolderEntry entry = entries.get(row);
		return column == 0 ? (Object) entry.isSelected() : entry.getName();
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (column == 0) {
			entries.get(row).setSelected((Boolean) value);
			fireTableCellUpdated(row, column);
		}
	}
}
