package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel implements MessageView {
	private static final long serialVersionUID = 2703316629242484504L;
	private List<String> items = new ArrayList<>();
	private int index = -1;
	private static final ItemKind messageType = ItemKind.MESSAGE;
	private JPanel contentPanel;
	private JTextArea textArea;
	private JLabel titleLabel;
	private EventDispatcher2 listener;
	private JButton button;
	private JPanel buttonPanel;
	private static final String[] strings;

	// the class's strings are stored encoded and decoded once at class load
	static {
		final String[] decoded = new String[14];
		final int count = decode(decoded, 0, "Vx\n_kfq\u0005\u0008nz\u0014\\<\n\nh\rVx\n_kgq\u00041\u0001A$ \u0007T~\u0012Z$9\"\u0006nz\u0014\\<\n\u0002n@\u0008n@=T98&h\u000eVx\n_kgq\u00051\u0001A$ )\u0007xx\u0015@*04\u0007xx\u0015@*04\u000eVx\n_kgq\u00051\u0001A$ )\nQx\nV?2\u007fEs\u0001\u0003\u001b3H", '\b', 93);
		decode(decoded, count, "\u001d\u0014t0", '\u0004', 59);
		strings = decoded;
	}

	private static int decode(final String[] target, int count, final String source, int length, final int key) {
		int position = 0;
		while (true) {
			final char[] chars = source.substring(position, position + length).toCharArray();
			int charIndex = 0;
			do {
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask(charIndex)));
				charIndex++;
			} while (charIndex < chars.length);
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= source.length())
				return count;
			// each following entry is prefixed by its length
			length = source.charAt(position);
			position++;
		}
	}

	private static int mask(final int charIndex) {
		switch (charIndex % 7) {
			case 0:
				return 104;
			case 1:
				return 64;
			case 2:
				return 59;
			case 3:
				return 110;
			case 4:
				return 22;
			case 5:
				return 10;
			default:
				return 12;
		}
	}

	public MessagePanel(final EventDispatcher2 listener) {
		titleLabel = new JLabel(strings[13]);
		this.listener = listener;
		items.add(strings[9]);
		contentPanel = new JPanel();
		contentPanel.setLayout(new MigLayout("", strings[4], strings[6]));

		buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, strings[10]);
		buttonPanel.setLayout(new MigLayout("", strings[1], strings[5]));

		final Component horizontalGlue = Box.createHorizontalGlue();

		final Box horizontalBox = Box.createHorizontalBox();
		buttonPanel.add(horizontalBox, strings[7]);
		horizontalBox.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		horizontalBox.add(titleLabel);
		horizontalBox.add(horizontalGlue);

		button = new JButton("");
		buttonPanel.add(button, strings[0]);
		button.addActionListener(listener.createActionListener(this));

		textArea = new JTextArea();
		textArea.setWrapStyleWord(true);

		contentPanel.add(textArea, strings[2]);

		textArea.setLineWrap(true);
		textArea.setText(strings[8]);
		textArea.setOpaque(false);
		contentPanel.validate();
	}

	@Override
	public void setIndex(final int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		if (index < 0)
			return -1;
		else
			return index;
	}

	@Override
	public ItemKind getType() {
		return messageType;
	}

	@Override
	public void setMessage(final String text) {
		textArea.setMaximumSize(new Dimension(ItemState.HOVER.getWidth(), Short.MAX_VALUE));
		textArea.setText(text);
		refresh();
	}

	@Override
	public void setTitle(String text) {
		if (text.length() > 40)
			text = text.substring(0, 40) + strings[12];
		titleLabel.setText(text);
		refresh();
	}

	public String getText() {
		return textArea.getText();
	}

	@Override
	public void addInfo(final String key, final String value) {
	}

	@Override
	public JPanel configure(final ItemState state) {
		final String[] sharedStrings = ListPanel2.getSharedStrings();
		switch (state) {
			case HOVER:
				getButton().setText("");
				getButton().setIcon(null);
				// with the shared flag set, the list setup is applied as well
				if (sharedStrings == null)
					break;
			case LIST:
				getButton().setText("");
				getButton().setIcon(IconLoader.load(strings[3], strings[11], 16));
				break;
		}
		contentPanel.setBorder(new CompoundBorder(
				BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(1, 5, 0, 5)));
		contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		getPreferredSize();
		return contentPanel;
	}

	@Override
	public void refresh() {
		listener.refreshLayout();
	}

	@Override
	public AbstractButton getButton() {
		return button;
	}

	@Override
	public List<String> getItems() {
		return items;
	}

	@Override
	public void addItem(final String item) {
		items.add(item);
	}

	@Override
	public void addItems(final String[] items) {
		final String[] sharedStrings = ListPanel2.getSharedStrings();
		int position = 0;
		// with the shared flag set, the first entry is taken before the length check
		if (sharedStrings != null)
			this.items.add(items[position++]);
		for (; position < items.length; position++)
			this.items.add(items[position]);
	}

	@Override
	public void removeItem(final String item) {
		items.remove(item);
	}

	@Override
	public void removeItems(final String[] items) {
		final String[] sharedStrings = ListPanel2.getSharedStrings();
		int position = 0;
		// with the shared flag set, the first entry is taken before the length check
		if (sharedStrings != null)
			this.items.remove(items[position++]);
		for (; position < items.length; position++)
			this.items.remove(items[position]);
	}

	@Override
	public void dismiss() {
		listener.removeView(this);
	}

	@Override
	public KeyedLineLog getInfo() {
		return null;
	}
}
