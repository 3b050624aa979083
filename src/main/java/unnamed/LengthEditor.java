package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a length in a table cell: the number is typed, the unit stays the one of the cell's length.
 */
public class LengthEditor extends DefaultCellEditor {

  private Length<?> length;

  public LengthEditor() {
    super(new JTextField());
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    length = (Length<?>) value;
    return super.getTableCellEditorComponent(table, length == null ? "" : Double.toString(length.doubleValue()),
        isSelected, row, column);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public Object getCellEditorValue() {
    return new Length(length.getUnit(), Double.parseDouble((String) super.getCellEditorValue()));
  }

}
