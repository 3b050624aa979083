package unnamed;

import geometry.Coordinate;
import geometry.Point3f;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.Logger;

public class VertexListEditor extends TableEditor {

	protected VertexListEditor(ListContext node) {
		super(node);
		if (node.getType() == ColumnType2.VERTEX_LIST) {
			return;
		}
		throw new IllegalArgumentException(columnTexts[0]);
	}

	@Override
	protected JTable createTable() {
		JTable table = new JTable();
		String header = BundleMessage.lookupOrKey(columnTexts[5]);
		String unit = LengthUnit.current()
				.symbol();
		String name = header + columnTexts[2] + unit +
				")";
		String pointHeader = BundleMessage.lookupOrKey(columnTexts[3]);
		String[] columnNames = {
				"#",
				name,
				pointHeader
		};
		DefaultTableModel model = new VertexTableModel(
				this,
				new Object[][]{},
				columnNames);
		table.setModel(model);
		DefaultTableCellRenderer centered = new DefaultTableCellRenderer();
		centered.setHorizontalAlignment(SwingConstants.CENTER);
		table.setDefaultRenderer(String.class, centered);
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumnModel columns = table.getColumnModel();
		columns.getColumn(0)
			.setPreferredWidth(23);
		columns.getColumn(1)
			   .setPreferredWidth(195);
		columns.getColumn(2)
			   .setPreferredWidth(61);
		columns.getColumn(2)
			   .setCellRenderer(right);
		IntFunction<Point3f> callback = this::itemAt;
		String pivotSymbol = LengthUnit.PIVOT.symbol();
		String hint = CollectionUtil.formatArgs(
				columnTexts[6],
				new Object[]{pivotSymbol});
		TextHint.install(
				table,
				callback,
				hint);
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(new VertexTableSelectionListener(
				this,
				null,
				columnTexts[4],
				table));
		return table;
	}

	private Point3f itemAt(int index) {
		BaseShape shape = getDataModel();
		return CoordinateConverter.convert(shape.getPoint(
				index,
				false));
	}

	// Selects on the shape the vertex of the row the user chose.
	void handleSelection(IndexedEntry entry) {
		getDataModel().selectIndex(entry.getPosition(), true);
	}

	private BaseShape getDataModel() {
		BaseShape data = (BaseShape) getTarget();
		return data;
	}

	@Override
	public void setValue(Event2 event) {
		try {
			BaseShape model = getDataModel();
			int selected = model.getSelectedIndex();
			List<Point3f> points = model.getPoints(false);
			layoutTable(
					this.table,
					this.scrollPane,
					this.panel,
					model.getContext(),
					points,
					model.isClosed(),
					selected,
					model.getAccount());
		} catch (Exception ex) {
			Logger logger = Log.logger;
			String error = Log.trace(ex);
			logger.error(columnTexts[1] + error);
		}
	}

	public static float layoutTable(JTable table, JScrollPane scrollPane, JPanel panel, AppContext3 context,
			List<Point3f> points, boolean closed, int selectedRow, Account account) {
		int flag = Flags.first();
		DefaultTableModel model = (DefaultTableModel)table
				.getModel();
		if (CollectionUtil.isEmpty(points)) {
			return 0.0f;
		}
		int rowHeight = 20;
		int headerHeight = 34;
		String distanceString = CollectionUtil.formatFloat(0.0f);
		Point3f previous;
		int size = points.size();
		if (closed) {
			previous = points.get(size - 1);
		} else {
			previous = null;
		}
		float distance = 0;
		int row = model.getRowCount() - 1;
		// drops surplus rows; with the flag set, the last row goes before the bounds check
		boolean check = flag == 0;
		while (true) {
			if (check) {
				if (row < size) {
					break;
				}
			}
			model.removeRow(row);
			--row;
			check = true;
		}
		AppContext4 instance = AppContext4.instance();
		ProjectNode project = instance
				.getProject();
		for (int i = 0; i < size; i++) {
			float pointDistance;
			Point3f current = points.get(i);
			if (current == null && flag == 0) {
				continue;
			}
			String formatted = account.getFormat();
			String description = Painter.describe(
					current,
					formatted,
					project);
			String descriptionWithoutUnit = description.replace(
					" " + LengthUnit.current()
							.symbol(),
					"");
			String indexString = String.valueOf(i + 1);
			if (previous != null) {
				pointDistance = (float) VectorMath.distance(
						current,
						previous
				);
				distance += pointDistance;
				distanceString = CollectionUtil.formatFloat(
						pointDistance,
						LengthUnit.METRE);
			}
			// appends a missing row, otherwise overwrites the existing one
			rowUpdate: {
				if (model.getRowCount() <= i) {
					Object[] rowData = new Object[3];
					rowData[0] = indexString;
					rowData[1] = descriptionWithoutUnit;
					rowData[2] = distanceString;
					model.addRow(rowData);
					if (flag == 0) {
						break rowUpdate;
					}
				}
				model.setValueAt(
						indexString,
						i,
						0);
				model.setValueAt(
						descriptionWithoutUnit,
						i,
						1);
				model.setValueAt(
						distanceString,
						i,
						2);
			}
			previous = current;
		}
		int visibleRows = points.size();
		int panelHeight;
		int maxRows = 5;
		if (visibleRows > maxRows) {
			visibleRows = maxRows;
		}
		panelHeight = headerHeight +
				rowHeight * visibleRows;
		Rectangle bounds = panel.getBounds();
		panel.setPreferredSize(new Dimension(
				bounds.width,
				panelHeight));
		panel.setBounds(
				bounds.x,
				bounds.y,
				bounds.width,
				panelHeight);
		scrollPane.setBounds(
				bounds.x,
				bounds.y,
				bounds.width,
				panelHeight);
		if (selectedRow >= 0) {
			if (selectedRow < points.size()) {
				table.setRowSelectionInterval(
						selectedRow,
						selectedRow);
				Rectangle rect = table.getCellRect(
						selectedRow,
						0,
						true);
				rect.setLocation(
						rect.x,
						rect.y);
				table.scrollRectToVisible(rect);
			}
		}
		panel.updateUI();
		return distance;
	}

	@Override
	protected Event2 getDefaultValue() {
		BaseShape data;
		data = getDataModel();
		if (data == null) {
			return null;
		}
		return new Event2(
				Key.FULL_LIST,
				data.getVertices(false));
	}

	private static final String[] columnTexts;
	// decodes the string table: the first segment with key 86, the second with key 19
	static {
		String[] strings = new String[7];
		int count = 0;
		String encrypted = "u5N\u0018\u0004\r7L}BKM\u0017=U}J\u0018\u001b\u001c U8S\u0018\u0001\u0010!U\u001db2^T\tY<N)\u000bK\u0005\u0016%\u0001)C]M\u000f7S)B[\u0008\nh\u0001\u0002\u0001u\u0005q2BV\u0019\u0006W8YL\u0008\u0001\u0008e4XL\u000c\u00171D";
		int c = encrypted.length();
		char previous = '\u001d';
		int key = 86;
		boolean lastSegment = false;
		for (int i = -1; ;) {
			i++;
			String current = encrypted.substring(i, i + previous);
			char[] chars = current.toCharArray();
			int n = chars.length;
			for (int pass = 0; n > pass;) {
				char b = chars[pass];
				switch (pass % 7) { case 0:
					b ^= key ^ 119;
					break;
				case 1:
					b ^= key ^ '\u000b';
					break;
				case 2:
					b ^= key ^ '}';
					break;
				case 3:
					b ^= key ^ 'n';
					break;
				case 4:
					b ^= key ^ ';';
					break;
				case 5:
					b ^= key ^ '/';
					break;
				default:
					b ^= key ^ 4;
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
			if (lastSegment) {
				break;
			}
			encrypted = "'w\u0001\u000fLUy\u0005l\u000b\u000e\u0008Nr\u0008y\u001a\u0014^Y7\u0010wN\u0006\u0018A";
			c = encrypted.length();
			previous = '\u001b';
			key = 19;
			i = -1;
			lastSegment = true;
		}
		columnTexts = strings;
	}
}
