package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;

import org.apache.commons.io.FilenameUtils;

class IconNameAction extends AbstractAction {
	final OptionPanel controller;

	IconNameAction(final OptionPanel controller, final String text) {
		super(text);
		this.controller = controller;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final boolean flagged = BasePanel.flowFlag();
		if (!this.controller.getController().isBusy()) {
			final Body b = this.controller.getController().getSelectedBody();
			final int bt = b != null ? b.getTypeId() : -1;
			Icon ic = null;
			final Object o = e.getSource();
			if (o instanceof JButton)
				ic = ((JButton) o).getIcon();
			else if (o instanceof ToolBarPanel)
				ic = ((ToolBarPanel) o).getContentButton().getIcon();
			Scene2.iconName = FilenameUtils.getName(ic != null ? ic.toString() : strings[0]);
			this.controller.isAllowed(bt, 3202, "");
			this.controller.selectCommand(strings[1]);
			if (!flagged)
				return;
		}
		this.controller.getController().deferAction(this);
	}

	// Decodes the packed string table: each segment is XOR-ed with a rotating key.
	static {
		final String[] decoded = new String[2];
		int count = 0;
		final String packed = ",\u000cYMEx7%\u0004+\u0000XF";
		final int packedLength = packed.length();
		char segmentLength = '\u0008';
		int offset = -1;
		while (true) {
			offset++;
			final char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 45;
					break;
				case 4:
					key = 110;
					break;
				case 5:
					key = 13;
					break;
				default:
					key = 92;
					break;
				}
				chars[j] = (char) (chars[j] ^ (5 ^ key));
			}
			decoded[count++] = new String(chars).intern();
			if ((offset += segmentLength) < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		strings = decoded;
	}

	private static final String[] strings;
}
