package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class ItemListDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private List<String> items;
	private static final String[] stringTable;

	// Decodes the dialog's string table
	static {
		String[] table = new String[11];
		int count = 0;
		String data = "#+\u0010f\u007f\r\u0006#+\u0010f\u007f\r\u0004#\u00119T\u000f\u001b)\u000ee(` ](Nnz?w\u0000\u0008#+\u0010f\u007f\r[%\u0002#\u0011\u0015\u001b)\u000ee(` I`\u0003ea7n\u0000l\u0010`o8t\u000f\u001b)\u000ee(` ](Nnz?w\u0000\u00027\u0007\r\u001b)\u000ee(` H`\u0005{g'";
		int dataLength = "#+\u0010f\u007f\r\u0006#+\u0010f\u007f\r\u0004#\u00119T\u000f\u001b)\u000ee(` ](Nnz?w\u0000\u0008#+\u0010f\u007f\r[%\u0002#\u0011\u0015\u001b)\u000ee(` I`\u0003ea7n\u0000l\u0010`o8t\u000f\u001b)\u000ee(` ](Nnz?w\u0000\u00027\u0007\r\u001b)\u000ee(` H`\u0005{g'".length();
		int segmentLength = 6;
		int position = -1;
		int mask = 86;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 95;
					break;
				case 4:
					key = 94;
					break;
				case 5:
					key = 6;
					break;
				default:
					key = 86;
					break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < dataLength) {
				segmentLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "hy]0:o9\u0004v[4 y.Ac";
			dataLength = "hy]0:o9\u0004v[4 y.Ac".length();
			segmentLength = 16;
			position = -1;
			mask = 10;
			secondPart = true;
		}
		stringTable = table;
	}

	public ItemListDialog(JFrame frame, LicenseManager4 licenseManager, String...items) {
		this(frame, licenseManager, Arrays.asList(items));
	}
	
	public ItemListDialog(JFrame frame, LicenseManager4 licenseManager, List<String> items) {
		super(frame, Dialog.ModalityType.APPLICATION_MODAL);
		boolean flag = ControlFlags.isEnabled();
		this.items = items;
		
		buildContent(licenseManager);
		boolean flag1 = flag;
		if (Session2.current() != null) {
			ControlFlags.setEnabled(!flag1);
		}
	}
	
	private void buildContent(LicenseManager4 licenseManager) {
		
		boolean flag = ControlFlags.isActive();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		boolean flag1 = flag;
		setTitle(stringTable[10]);
		getContentPane().setLayout(new MigLayout("", stringTable[1], stringTable[4]));
		setResizable(false);
		if (getParent() != null) {
			setBounds(getParent().getX(), getParent().getY(), 356, 356);
			setMaximumSize(new Dimension(getParent().getWidth() / 2, getParent().getHeight() / 2));				
		}
		// with the flag set, the default bounds are applied as well
		if (getParent() == null || flag1) {
			setBounds(100, 100, 356, 356);
			setMaximumSize(new Dimension(512, 512));
		}

		JScrollPane itemsPane = createItemPane(licenseManager);
		this.getContentPane().add(itemsPane, stringTable[9]);
		
		JButton okButton = new JButton(stringTable[8]);
		okButton.addActionListener(arg0 -> dispose());
		getContentPane().add(okButton, stringTable[6]);
		
		pack();
	}

	private JScrollPane createItemPane(LicenseManager4 licenseManager) {
		
		boolean flag = ControlFlags.isActive();
		JPanel itemPanel = new JPanel();
		
		StringBuilder layoutRows = new StringBuilder();
		layoutRows.append(stringTable[5]);
		// with the flag set, at least one row is added
		for (int nrFeatures = 0; (flag && nrFeatures == 0) || nrFeatures < items.size(); nrFeatures++) {
			layoutRows.append(stringTable[2]);
		}
		itemPanel.setLayout(new MigLayout("", stringTable[0], layoutRows.toString()));
		int idx = 0;
		Iterator<String> iterator = items.iterator();
		// with the flag set, the first item is taken without checking
		boolean skipCheck = flag;
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			String textLine = iterator.next();
			FeaturePanel feature = new FeaturePanel(licenseManager.getFeature(textLine));
			itemPanel.add(feature, String.format(stringTable[7], idx++));
			itemPanel.add(new JSeparator(), String.format(stringTable[3], idx++));
		}

		JScrollPane itemListPane = new JScrollPane(itemPanel);

		itemListPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		itemListPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);		
		
		if (getParent() != null) {
			itemListPane.setMaximumSize(new Dimension(getParent().getWidth(), getParent().getHeight() / 2));				
		}
		// with the flag set, the default size is applied as well
		if (getParent() == null || flag) {
			itemListPane.setMaximumSize(new Dimension(356, 356));
		}
		
		return itemListPane;
	}
	
}
