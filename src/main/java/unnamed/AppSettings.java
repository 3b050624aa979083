package unnamed;

import java.awt.BorderLayout;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * The program's settings (key and value) in a table that the text of a field filters; the label below
 * tells which row is selected. init() shows the settings of the running program in a window.
 */
public class AppSettings extends JPanel {

	final JTable table;
	final JLabel label = new JLabel(" ");
	final JTextField filterField = new JTextField();
	private final TableRowSorter<DefaultTableModel> sorter;

	public AppSettings(Properties settings) {
		super(new BorderLayout());
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Key", "Value" }, 0);
		settings.stringPropertyNames().stream().sorted()
				.forEach(key -> model.addRow(new Object[] { key, settings.getProperty(key) }));
		table = new JTable(model);
		sorter = new TableRowSorter<>(model);
		table.setRowSorter(sorter);
		table.getSelectionModel().addListSelectionListener(new SelectionRowListener(this));
		filterField.getDocument().addDocumentListener(new DocumentChangeListener(this));
		filterField.addActionListener(new NoOpActionListener(this));
		add(filterField, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(label, BorderLayout.SOUTH);
	}

	/** Shows only the rows whose key or value holds the text of the filter field. */
	void refresh() {
		sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(filterField.getText())));
	}

	static void init() {
		JFrame frame = new JFrame(AppContext.getName());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(new AppSettings(AppContext.getInstance().getSettings()));
		frame.pack();
		frame.setVisible(true);
	}
}
