package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The history of the installation on the system page: the program's name, version and the
 * Java it runs on, one row each.
 */
public class HistoryPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    public HistoryPanel()
    {
        super(new BorderLayout());
        AppContext2 context = AppContext2.getInstance();
        DefaultTableModel model = new DefaultTableModel(new Object[] { "", "" }, 0);
        model.addRow(new Object[] { AppContext.getName(), context.getVersion() });
        model.addRow(new Object[] { "Java", context.getJavaVersion() });
        JTable table = new JTable(model);
        table.setTableHeader(null);
        table.setEnabled(false);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
}
