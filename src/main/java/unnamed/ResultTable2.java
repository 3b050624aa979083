package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only table of task results: its columns are named first, then it makes the model that carries them.
 */
public class ResultTable2 extends JTable {

    private static final long serialVersionUID = 1L;
    private String[] columnNames = new String[0];
    private int[] columnIndexes = new int[0];

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    /** @return an empty model with this table's column names, whose cells are not edited in place */
    public DefaultTableModel createModel() {
        return new DefaultTableModel(columnNames, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    /** Keeps the indexes of the columns that show buttons. */
    public void setColumnIndexes(int[] columnIndexes) {
        this.columnIndexes = columnIndexes;
    }

    public int[] getColumnIndexes() {
        return columnIndexes;
    }
}
