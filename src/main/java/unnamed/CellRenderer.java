package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the search column of a tree table: the value, with its full text as tooltip.
 */
public class CellRenderer extends DefaultTableCellRenderer {

    private final SearchableTreeTable table;

    public CellRenderer(SearchableTreeTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setToolTipText(getText());
        return this;
    }
}
