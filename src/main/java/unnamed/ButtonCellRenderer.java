package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the button cells of a task table: a panel held in the cell itself, else the button configured
 * for the column (showing the cell's text), else the panel the table keeps for the row's task.
 */
class ButtonCellRenderer implements TableCellRenderer {
    final TaskTablePanel owner;

    ButtonCellRenderer(TaskTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        if (value instanceof Component) {
            return (Component) value;
        }
        JButton button = (JButton) owner.buttons.getAttribute(column);
        if (button != null) {
            button.setText(value != null ? value.toString() : "");
            return button;
        }
        BackgroundTask task = (BackgroundTask) table.getValueAt(row, 0);
        return (Component) owner.rowButtons.getAttribute(task.getName() + "" + column);
    }
}
