package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionsDialog extends JDialog {

	private final JPanel mainPanel = new JPanel();
	private JCheckBox firstCheckBox;
	private JCheckBox secondCheckBox;
	private JCheckBox thirdCheckBox;
	private JCheckBox fourthCheckBox;
	private JRadioButton firstRadio;
	private JRadioButton secondRadio;

	private int result = 2;
	private final ButtonGroup radioGroup = new ButtonGroup();
	private static final String[] strings;

	// the class's strings are stored encoded and decoded once at class load
	static {
		final String[] decoded = new String[35];
		final int count = decode(decoded, 0, "(H\u0008\u0010p\u0002\u001c<\u0013\u0008C\u00112y\u001a\u0015nMI\u0007|\u0018\u0015<J\\\u0016x\u001d\u000c?|\u0000\u001byG\u0008\u001aa\u000b\u001do\u000e6m\u001e\u001fnW\u0008\u001ce\u001a\u0019sM[\u00032Y:\u0004?\\ ;\u0004?\\ ;\u0004\u0004g\u000f\u0000\n?p\u000f\u0016<J\\\u0016x\u001d\u0002(H\u0002<^\u0005 z\u001b\u0004t\n:a\u000b\u001d<WQ\u0003p\u001d\u00060t\u0000\u0013yO\r\u0010p\u0002\u001c<\u0013\u0008B9\t\u0002sT\u00032Y:\u0002<^\u0008\u0010p\u0002\u001c<\u0013\u0008B\u0008(r\u001c\u001fk~s.\u00032Y\"\u0004(H5-\u00060t\u0000\u0013yO\u00032Y\"\u001c<{\u000bPpJ[\u00075\u0001\u0016<W@\u00165\r\u0018sPM\u001d5\u001a\tlF[\u0004?P/6\u0006(r\u001c\u001fk~\u0004\u0004g\u000f\u0000\u00060p\u0000\u0004yQ\r\u0010p\u0002\u001c<\u0013\u0008C9\t\u0002sT\u0008(H5-G~s.\t2y\u0002PuWM\u001ef\u0004\u0004g\u000f\u0000\u0004?P/6", '\u0002', 96);
		decode(decoded, count, "`'W\u000c,\u0016\u0007[iBI2_\u0000V9W", '\u0011', 60);
		strings = decoded;
	}

	private static int decode(final String[] target, int count, final String source, int length, final int key) {
		int position = 0;
		while (true) {
			final char[] chars = source.substring(position, position + length).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
				index++;
			} while (index < chars.length);
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= source.length())
				return count;
			// each following entry is prefixed by its length
			length = source.charAt(position);
			position++;
		}
	}

	private static int mask(final int index) {
		switch (index % 7) {
			case 0:
				return 19;
			case 1:
				return 117;
			case 2:
				return 14;
			case 3:
				return 16;
			case 4:
				return 124;
			case 5:
				return 67;
			default:
				return 72;
		}
	}

	public static void main(final String[] args) {
		try {
			final OptionsDialog dialog = new OptionsDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (final Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}

	public boolean isOptionSelected(final String label) {
		if (label.equals(strings[23]))
			return firstCheckBox.isSelected();
		if (label.equals(strings[5]))
			return secondCheckBox.isSelected();
		if (label.equals(strings[25]))
			return thirdCheckBox.isSelected();
		if (label.equals(strings[6]))
			return fourthCheckBox.isSelected();
		return false;
	}

	public List<String> getSelectedOptions() {
		final List<String> selected = new ArrayList<>();
		if (isOptionSelected(strings[20]))
			selected.add(strings[23]);
		if (isOptionSelected(strings[16]))
			selected.add(strings[5]);
		if (isOptionSelected(strings[33]))
			selected.add(strings[25]);
		if (isOptionSelected(strings[7]))
			selected.add(strings[6]);
		return selected;
	}

	public boolean isFirstRadioSelected() {
		return firstRadio.isSelected();
	}

	public OptionsDialog(final Window owner) {
		super(owner, ModalityType.APPLICATION_MODAL);
		setLocationRelativeTo(owner);
		setTitle(Message2.format(strings[4]));
		getContentPane().setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, strings[28]);
		mainPanel.setLayout(new MigLayout("",
				strings[26], strings[19]));

		final JPanel checkboxPanel = new JPanel();
		checkboxPanel.setBorder(new TitledBorder(null, new Message2(strings[13]).toString(),
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mainPanel.add(checkboxPanel, strings[29]);
		checkboxPanel.setLayout(new MigLayout("",
				strings[0], strings[30]));

		firstCheckBox = new JCheckBox(new Message2(strings[31]).toString());
		checkboxPanel.add(firstCheckBox, strings[32]);

		secondCheckBox = new JCheckBox(new Message2(strings[2]).toString());
		checkboxPanel.add(secondCheckBox, strings[8]);

		thirdCheckBox = new JCheckBox(new Message2(strings[9]).toString());
		checkboxPanel.add(thirdCheckBox, strings[27]);

		fourthCheckBox = new JCheckBox(new Message2(strings[3]).toString());
		checkboxPanel.add(fourthCheckBox, strings[27]);

		final JPanel radioPanel = new JPanel();
		mainPanel.add(radioPanel, strings[15]);
		radioPanel.setLayout(new MigLayout("",
				strings[10], strings[21]));

		firstRadio = new JRadioButton(new Message2(strings[24]).toString());
		radioGroup.add(firstRadio);
		radioPanel.add(firstRadio, strings[1]);

		secondRadio = new JRadioButton(new Message2(strings[34]).toString());
		radioGroup.add(secondRadio);
		radioPanel.add(secondRadio, strings[18]);

		firstRadio.setSelected(true);

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPanel, strings[12]);

		final JButton doneButton = new JButton(strings[17]);
		doneButton.addActionListener(ev -> confirm());
		doneButton.setActionCommand(strings[11]);
		buttonPanel.add(doneButton);
		getRootPane().setDefaultButton(doneButton);

		final JButton cancelButton = new JButton(strings[22]);
		cancelButton.addActionListener(ev -> cancel());
		cancelButton.setActionCommand(strings[14]);
		buttonPanel.add(cancelButton);

		pack();
	}

	public int showDialog(final Component parent) {
		setLocationRelativeTo(parent);
		setVisible(true);
		return result;
	}

	public void confirm() {
		result = 0;
		setVisible(false);
	}

	public void cancel() {
		result = 2;
		setVisible(false);
	}
}
