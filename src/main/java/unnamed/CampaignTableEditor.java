package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class CampaignTableEditor extends TableEditor {

	protected CampaignTableEditor(ListContext context) {
		super(context);
	}

	@Override
	protected JTable createTable() {
		JTable table = new Model(this);
		table.setShowGrid(false);
		table.setShowHorizontalLines(true);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new TableMouseHandler(this));
		populateTable(table);
		return table;
	}

	private void populateTable(JTable table) {
		int flag = Flags.first();
		ColumnFactory accessor = getTarget();
		List<AppContext6> campaigns = (List<AppContext6>) accessor.get(ListKeys.CAMPAIGN_LIST);
		List<Attribute2> columns = getModel().getColumns();
		Object[][] cells = new Object[campaigns.size()][columns.size()];
		int row = 0;
		// with the flag set, the first row is filled before the bounds check
		boolean check = flag == 0;
		while (true) {
			if (check) {
				if (row >= campaigns.size()) {
					table.setModel(createModel(cells, columns));
					configureNameColumn(table);
					configureColorColumn(table);
					configureActiveColumn(table);
					if (accessor instanceof Page2) {
						configureLoadedColumn(table);
					}
					return;
				}
			}
			AppContext6 context = campaigns.get(row);
			fillRow(cells, context, row);
			row++;
			check = true;
		}
	}

	private void configureLoadedColumn(JTable table) {
		ColumnId column = ColumnId.IS_LOADED;
		table.getColumn(column.name())
			.setPreferredWidth(23);
		table.getColumn(column.name())
			.setHeaderValue(column.getTitle().toString());
	}

	private void configureActiveColumn(JTable table) {
		ColumnId column = ColumnId.IS_ACTIVE;
		table.getColumn(column.name())
			.setPreferredWidth(12);
		table.getColumn(column.name())
			.setHeaderValue(column.getTitle().toString());
	}

	private void configureColorColumn(JTable table) {
		ColumnId column = ColumnId.COLOR;
		table.getColumn(column.name())
			.setPreferredWidth(12);
		table.getColumn(column.name())
			.setCellRenderer(createColorRenderer());
		table.getColumn(column.name())
			.setHeaderValue(column.getTitle().toString());
	}

	private void configureNameColumn(JTable table) {
		ColumnId column = ColumnId.DISPLAY_NAME;
		table.getColumn(column.name())
			.setPreferredWidth(100);
		table.getColumn(column.name())
			.setHeaderValue(column.getTitle().toString());
	}

	private TableCellRenderer createColorRenderer() {
		return (table, value, isSelected, hasFocus, row, column) -> {
			JLabel label;
			Color color;
			int flag;
			color = (Color) value;
			label = new JLabel(
					"",
					SwingConstants.CENTER);
			flag = Flags.second();
			label.setOpaque(true);
			if (color != null) {
				label.setBackground(color);
				label.setVisible(true);
				label.setToolTipText(Colors2.toHex(color));
				label.setBorder(BorderFactory.createLineBorder(Color.BLACK,
						1,
						true));
				if (flag != 0) {
					return label;
				}
			}
			label.setText(columnTexts[1]);
			label.setToolTipText(columnTexts[0]);
			return label;
		};
	}

	private DefaultTableModel createModel(Object[][] cells, List<Attribute2> columns) {
		return new CampaignTableModel(
				this,
				cells,
				columns.toArray(),
				columns);
	}

	private void fillRow(Object[][] cells, AppContext6 context, int row) {
		List<Attribute2> columns = getModel()
				.getColumns();
		int flag2 = Flags.second();
		int col = 0;
		// without the flag, the first column is filled before the bounds check
		boolean check = flag2 != 0;
		while (true) {
			if (check) {
				if (col >= columns.size()) {
					return;
				}
			}
			Attribute2 column = columns.get(col);
			cells[row][col] = context.valueFor(column);
			col++;
			check = true;
		}
	}

	@Override
	protected void refresh(Event2 event) {
		int flag = Flags.second();
		if (this.table == null) {
			this.table = createTable();
			if (flag == 0) {
				populateTable(table);
			}
		} else {
			populateTable(table);
		}
		Rectangle visibleRect = table.getCellRect(table.getSelectedRow(), table.getSelectedRow(), true);
		table.scrollRectToVisible(visibleRect);
	}

	@Override
	protected Event2 getDefaultValue() {
		if (!(getTarget() instanceof Page2)) {
			return null;
		}
		Page2 page = (Page2) getTarget();
		return new Event2(
				Key.FULL_LIST,
				page);
	}

	private static final String[] columnTexts;
	// decodes the string table with key 22
	static {
		String[] strings = new String[2];
		int count = 0;
		String encrypted = ";_Akb\nN\u0007\u0010\u0008{-\u0015D\u0001\u0004;_\u000fm";
		int c = encrypted.length();
		char previous = '\u000f';
		int key = 22;
		for (int i = -1; ;) {
			i++;
			String current = encrypted.substring(i, i + previous);
			char[] chars = current.toCharArray();
			int n = chars.length;
			for (int pass = 0; n > pass;) {
				char b = chars[pass];
				switch (pass % 7) { case 0:
					b ^= key ^ 99;
					break;
				case 1:
					b ^= key ^ 38;
					break;
				case 2:
					b ^= key ^ 'w';
					break;
				case 3:
					b ^= key ^ '\u001e';
					break;
				case 4:
					b ^= key ^ 27;
					break;
				case 5:
					b ^= key ^ 'p';
					break;
				default:
					b ^= key ^ '7';
					break;
				}
				chars[pass] = b;
				pass++;
			}
			strings[count++] = new String(chars).intern();
			if ((i += previous) < c) {
				previous = encrypted.charAt(i);
				continue;
			}
			break;
		}
		columnTexts = strings;
	}
}
