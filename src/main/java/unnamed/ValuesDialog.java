package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Asks for a few whole numbers, each with its label and its range; returns them, or null when cancelled.
 */
class ValuesDialog {

	private final String title;
	private final String message;
	private final Frame owner;

	/** The dialog is modal whatever modal says: run waits for the answer. */
	ValuesDialog(String title, boolean modal, String message, Frame owner) {
		this.title = title;
		this.message = message;
		this.owner = owner;
	}

	Integer[] run(String[] labels, Integer[] current, Integer[] min, Integer[] max) {
		JPanel panel = new JPanel(new MigLayout("", "[][grow,fill]"));
		if (!message.isEmpty()) {
			panel.add(new JLabel(message), "span 2, wrap");
		}
		JSpinner[] spinners = new JSpinner[labels.length];
		for (int i = 0; i < labels.length; i++) {
			spinners[i] = new JSpinner(new SpinnerNumberModel(current[i], min[i], max[i], Integer.valueOf(1)));
			panel.add(new JLabel(labels[i]));
			panel.add(spinners[i], "wrap");
		}
		JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		JDialog dialog = pane.createDialog(owner, title);
		dialog.setModal(true);
		dialog.setVisible(true);
		dialog.dispose();
		if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue())) {
			return null;
		}
		Integer[] values = new Integer[labels.length];
		for (int i = 0; i < labels.length; i++) {
			values[i] = (Integer) spinners[i].getValue();
		}
		return values;
	}
}
