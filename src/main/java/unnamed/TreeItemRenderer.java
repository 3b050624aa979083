package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class TreeItemRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;
	private static final Icon closedIcon;
	private static final Icon openIcon;
	private static final String[] strings;

	static {
		String[] result = new String[4];
		int count = decodeBlock("\u0005\u000c]*\r\u0006\u001bK;<1R7\u0007g=}0\u0006\u0011\u000c@*w,", 4, 30, result, 0); //$NON-NLS-1$
		decodeBlock("GZ\nz}|\u000f|[\n{\u001a|\u000c}", 15, 95, result, count); //$NON-NLS-1$
		strings = result;
		closedIcon = (Icon) UIManager.get(strings[3]);
		openIcon = (Icon) UIManager.get(strings[1]);

	}

	JPanel panel;
	List<String> keys;
	String valueKey;
	int labelWidth;
	int iconSize = 16;
	JLabel spacer;
	List<JLabel> labels = new ArrayList<>();

	public TreeItemRenderer(final List<String> keys, final String valueKey, int labelWidth, int iconSize) {
		var curState = ScaledIconTreeCellRenderer.getState();
		this.keys = keys;
		this.valueKey = valueKey;
		this.labelWidth = labelWidth;
		this.iconSize = iconSize;
		panel = new JPanel(new BorderLayout());
		panel.setOpaque(true);
		var iconPanel = new JPanel();
		iconPanel.setOpaque(false);
		Iterator<String> keyIterator = this.keys.iterator();
		// without a state the first key is read without checking for one
		boolean checkNext = curState != null;
		while (!checkNext || keyIterator.hasNext()) {
			checkNext = true;
			keyIterator.next();
			var label = new JLabel(new ImageIcon());
			this.labels.add(label);
			iconPanel.add(label);
		}
		panel.add(iconPanel, strings[0]);
		spacer = new JLabel(" "); //$NON-NLS-1$
		spacer.setPreferredSize(new Dimension(labelWidth, 0));
		panel.add(spacer, strings[2]);

	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
		var curState = ScaledIconTreeCellRenderer.getState();
		var node = (MutableTreeTableNode) value;
		ObjectTransferable nodeObj = (ObjectTransferable) node.getUserObject();
		int i = 0;
		Iterator<String> keyIterator = keys.iterator();
		// without a state the first key is read without checking for one
		boolean checkNext = curState != null;
		while (!checkNext || keyIterator.hasNext()) {
			checkNext = true;
			var key = keyIterator.next();
			var label = labels.get(i++);
			Object obj = null;
			boolean success = true;
			try {
				obj = nodeObj.getData(key);
			} catch (Exception e) {
				success = false;
			}
			if (obj != null && success) {
				var icon = ((SceneNode) nodeObj.getSource()).getScaledIcon(iconSize);
				label.setVisible(icon != null);
				if (icon != null) {
					label.setIcon(icon);
				}
			}
		}
		setOpenIcon(openIcon);
		setClosedIcon(closedIcon);
		panel.setOpaque(false);
		Object obj = null;
		try {
			obj = nodeObj.getData(valueKey);
		} catch (Exception e) {
			Log.logger.debug(Log.format(e));
		}
		if (obj != null) {
			spacer.setText(obj.toString());
		}
		return panel;
	}

	/**
	 * Updates the icon size of the renderer.
	 */
	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	/**
	 * Decodes a block of XOR-encoded strings; each piece after the first is
	 * prefixed by a char holding its length.
	 */
	private static int decodeBlock(String encoded, int width, int key, String[] result, int count) {
		int pos = 0;
		while (true) {
			result[count++] = decode(encoded.substring(pos, pos + width), key);
			pos += width;
			if (pos >= encoded.length()) {
				return count;
			}
			width = encoded.charAt(pos);
			pos++;
		}
	}

	private static String decode(String piece, int key) {
		final int[] mask = {76, 119, 48, 64, 12, 64, 60};
		char[] chars = piece.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ key ^ mask[i % 7]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
