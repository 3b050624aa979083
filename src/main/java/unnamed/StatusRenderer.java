package unnamed;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Shows the progress of a scan (percent) as a bar. */
public class StatusRenderer extends JProgressBar implements TableCellRenderer {
    final FileTable table;

    public StatusRenderer(FileTable table) {
        super(0, 100);
        this.table = table;
        setStringPainted(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setValue(value instanceof Integer percent ? percent : 0);
        return this;
    }
}
