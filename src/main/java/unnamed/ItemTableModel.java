package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The element rows of one body, in the {@link Resources} column order. Only custom elements can be edited;
 * the value of an element shows as its comment.
 */
public class ItemTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final Body source;
	private final List<ElementSpec> items = new ArrayList<>();
	int selectedRow = -1;

	public ItemTableModel(Body source) {
		this.source = source;
	}

	public List<ElementSpec> getItems() {
		return items;
	}

	public void addItem(ElementSpec item) {
		items.add(item);
		fireTableRowsInserted(items.size() - 1, items.size() - 1);
	}

	public ElementSpec getItem(int index) {
		return items.get(index);
	}

	public ElementSpec getSpecAt(int row) {
		return row >= 0 && row < items.size() ? items.get(row) : null;
	}

	public void removeRow(int row) {
		items.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public void refresh() {
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return Resources.values().length;
	}

	@Override
	public String getColumnName(int column) {
		return BundleMessage.lookupOrKey(Resources.values()[column].name());
	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (Resources.values()[column]) {
			case activeColumn:
			case publicColumn:
			case inDataSysColumn:
			case editModeColumn:
				return Boolean.class;
			case idColumn:
				return Integer.class;
			case XColumn:
			case YColumn:
			case ZColumn:
				return Length.class;
			default:
				return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		switch (Resources.values()[column]) {
			case nameColumn:
			case XColumn:
			case YColumn:
			case ZColumn:
				return source.isEditable() && items.get(row).isCustom();
			case commentColumn:
				return source.isEditable();
			default:
				return false;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		ElementSpec spec = items.get(row);
		switch (Resources.values()[column]) {
			case activeColumn:
				return source.isActive();
			case publicColumn:
				return !source.isHidden();
			case idColumn:
				return row + 1;
			case nameColumn:
				return spec.getName();
			case XColumn:
				return new Length<>(LengthUnit.METRE, spec.getPosition().x);
			case YColumn:
				return new Length<>(LengthUnit.METRE, spec.getPosition().y);
			case ZColumn:
				return new Length<>(LengthUnit.METRE, spec.getPosition().z);
			case inDataSysColumn:
				return !spec.isCustom();
			case commentColumn:
				return spec.getValue();
			default:
				return spec.isCustom();
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		ElementSpec spec = items.get(row);
		switch (Resources.values()[column]) {
			case nameColumn:
				spec.setName((String) value);
				break;
			case XColumn:
				spec.getPosition().x = ((Length<?>) value).doubleValue();
				break;
			case YColumn:
				spec.getPosition().y = ((Length<?>) value).doubleValue();
				break;
			case ZColumn:
				spec.getPosition().z = ((Length<?>) value).doubleValue();
				break;
			case commentColumn:
				spec.setValue((String) value);
				break;
			default:
				return;
		}
		fireTableCellUpdated(row, column);
	}
}
