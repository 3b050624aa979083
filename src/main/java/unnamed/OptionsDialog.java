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
		final int count = decode(decoded, 0, "", '\u0006', 96);
		decode(decoded, count, "", '\u0011', 60);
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
