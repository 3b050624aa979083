package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the item picker: one (item, element) pair each, in the {@link Columns} order: whether the
 * item is active, whether the element is one of the data system (not a custom one), the item's name, the
 * element's name and its value as the comment.
 */
public class PairTableModel extends AbstractTableModel {

  private final List<Pair<Body, ElementSpec>> rows = new ArrayList<>();
  int selectedRow = -1;

  public List<Pair<Body, ElementSpec>> getRows() {
    return rows;
  }

  public void addRow(Pair<Body, ElementSpec> pair) {
    rows.add(pair);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public Pair<Body, ElementSpec> getPair(int index) {
    return rows.get(index);
  }

  public Pair<Body, ElementSpec> getSelectedPair() {
    return selectedRow >= 0 && selectedRow < rows.size() ? rows.get(selectedRow) : null;
  }

  public void refresh() {
    fireTableDataChanged();
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return Columns.values().length;
  }

  @Override
  public String getColumnName(int column) {
    return BundleMessage.lookupOrKey(Columns.values()[column].name());
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return column <= Columns.inDataSysColumn.getIndex() ? Boolean.class : String.class;
  }

  @Override
  public Object getValueAt(int row, int column) {
    Pair<Body, ElementSpec> pair = rows.get(row);
    switch (Columns.values()[column]) {
      case activeColumn:
        return pair.getKey().isActive();
      case inDataSysColumn:
        return !pair.getValue().isCustom();
      case itemNameColumn:
        return pair.getKey().getName();
      case nameColumn:
        return pair.getValue().getName();
      default:
        return pair.getValue().getValue();
    }
  }
}
