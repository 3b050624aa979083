package unnamed;

import java.io.PrintStream;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
class DemoTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private String[] columnNames;
	private Object[][] rows;

	final Account settings;

	DemoTableModel(Account acc) {
		settings = acc;
		columnNames = new String[] { strings[25], strings[0], strings[6], strings[12], strings[22] };
		rows = new Object[][] { { strings[19], strings[21], strings[17], new Integer(5), new Boolean(false) },
				{ strings[11], strings[7], strings[23], new Integer(3), new Boolean(true) },
				{ strings[20], strings[16], strings[24], new Integer(2), new Boolean(false) },
				{ strings[2], strings[9], strings[3], new Integer(20), new Boolean(true) },
				{ strings[26], strings[1], strings[18], new Integer(10), new Boolean(false) } };
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return rows.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return rows[row][col];
	}

	public Class<?> getColumnClass(int aColumnIdx) {
		return getValueAt(0, aColumnIdx).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return col >= 2;
	}

	public void setValueAt(Object value, int row, int col) {
		if (settings.debug) {
			PrintStream out = System.out;
			String cell = String.valueOf(value), className = String.valueOf(value.getClass());
			int col2 = col, row2 = row;
			out.println(strings[8] + row2 + "," + col2 + strings[5] + cell + strings[15] + className + ")");
		}
		rows[row][col] = value;
		fireTableCellUpdated(row, col);

		if (settings.debug) {
			System.out.println(strings[14]);
			dumpRows();
		}
	}

	private void dumpRows() {
		int rows = getRowCount(), cols = getColumnCount();
		for (int row = 0; row < rows; row++) {
			System.out.print(strings[10] + row + ":");
			for (int col = 0; col < cols; col++) {
				PrintStream out = System.out;
				String cell = String.valueOf(this.rows[row][col]);
				out.print(strings[4] + cell);
			}
			System.out.println();
		}

		System.out.println(strings[13]);
	}

	private static final String[] strings;

	// decodes the string table, stored in two parts with different seeds
	static {
		String[] decoded = new String[27];
		int count = 0;
		String data = "H\u0016\u0017\u0014\u0003y+i\u0012\u0005F\u0005\u000b\u0017M\u0004N\u0016\n\u0005\rW\u0007\u0001\u0005G\u00178a\u0016\u0000\tMP\u0002$W\u0004$\u0003\u000b@\u0005W\u0007\u000b\u0012W\u0003@\u0018\u0001\u0011W\u0012\u0010\u0014JY-$\u0001\u0005\u000cVRje\u0003D\u0005S\u001f\r\u0014F\u0008$WD@QX=$\u0004N\u0018\u000c\u000e\n'W\u000b\u0006\u0003n/e\u0005\u0017\u001a)ZIM\u000e\u001ag)ZIM\u000e\u001ag)ZIM\u000e\u001ag)ZIM\u000e\u0012J\u0012\u0013@UV&q\u0012D\u000fE\u0017.e\u0003\u0005Z\u0011$_\u0005\u000e\u0003^$w\u0003\u0005\u000e@Rjk\u0011D\u0005F\u001b\u0005\u0003H\u000cW\u0019\u000b\u0017AX+v\u0013\r\u000eD\u0004T\u0018\u000b\u000c\u0005O\u0016\u0010\u0008Z\u0003W\u0002\u0001\u0005W\u001a\r\u0014K";
		int dataLength = data.length();
		char partLength = '\t';
		int offset = -1;
		int seed = 44;
		boolean secondPart = false;
		for (;;) {
			offset++;
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 40; break;
				case 1: mask = 91; break;
				case 2: mask = 72; break;
				case 3: mask = 76; break;
				case 4: mask = 15; break;
				case 5: mask = 27; break;
				default: mask = 102; break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < dataLength) {
				partLength = data.charAt(offset);
				continue;
			}
			if (secondPart)
				break;
			data = "V\u0016\u0007\u0001SR<i\u0012\u000e\u0006R\u001c\u0017\rIT\u0008K\u001d\t\u0010SZ g\nF\u001a\u0012\u0017S\u0013\u0000a\u001e\u0005\u0003J\u001c\u0005";
			dataLength = data.length();
			partLength = '\n';
			offset = -1;
			seed = 40;
			secondPart = true;
		}
		strings = decoded;
	}
}
