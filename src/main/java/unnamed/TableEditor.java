package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public abstract class TableEditor extends Editor<Event2> {

	protected JPanel panel;
	protected JTable table;
	protected JScrollPane scrollPane;

	protected TableEditor(ListContext context) {
		super(context);
	}

	@Override
	protected ListContext getModel() {
		return (ListContext) this.annotations;
	}

	@Override
	protected JComponent createComponent() {
		if (panel == null) {
			createPanel();
		}
		return panel;
	}

	protected JPanel createPanel() {
		panel = new JPanel();
		this.table = createTable();
		panel.setLayout(new MigLayout(
			layoutStrings[0],
			layoutStrings[3],
			layoutStrings[2]
		));
		scrollPane = new JScrollPane(this.table);
		panel.add(scrollPane, layoutStrings[1]);
		panel.revalidate();
		return panel;
	}

	protected abstract JTable createTable();

	@Override
	protected void bind(Pair2 binding) {
		super.bind(binding);
		accept((Event2) get());
	}

	@Override
	public Event2 getValue() {
		throw new UnsupportedOperationException();
	}

	private static final String[] layoutStrings;
	// decodes the string table: the first segment with key 62, the second with key 18
	static {
		String[] strings = new String[4];
		int count = 0;
		String encrypted = "H(A}2;V\u0011\rB#^tfxV\u0011jUj)?\u0006z!@w1\u0015";
		int c = encrypted.length();
		char previous = '\b';
		int key = 62;
		boolean lastSegment = false;
		for (int i = -1; ;) {
			i++;
			String current = encrypted.substring(i, i + previous);
			char[] chars = current.toCharArray();
			int n = chars.length;
			for (int pass = 0; n > pass;) {
				char b = chars[pass];
				switch (pass % 7) { case 0:
					b ^= key ^ 31;
					break;
				case 1:
					b ^= key ^ 120;
					break;
				case 2:
					b ^= key ^ '\f';
					break;
				case 3:
					b ^= key ^ '&';
					break;
				case 4:
					b ^= key ^ 'x';
					break;
				case 5:
					b ^= key ^ 'v';
					break;
				default:
					b ^= key ^ 'H';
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
			encrypted = "V\rl[\u001d9";
			c = encrypted.length();
			previous = '\u0006';
			key = 18;
			i = -1;
			lastSegment = true;
		}
		layoutStrings = strings;
	}
}
