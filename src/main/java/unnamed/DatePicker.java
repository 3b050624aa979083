package unnamed;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;

/**
 * A modal dialog choosing a date and time. It edits the date it holds: set the date's time, show the
 * dialog, and read the date again when it closes.
 */
public class DatePicker extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Date date = new Date();
	private final JSpinner spinner = new JSpinner(new SpinnerDateModel());

	public DatePicker() {
		setModal(true);
		getContentPane().setLayout(new FlowLayout());
		spinner.setEditor(new JSpinner.DateEditor(spinner, "dd.MM.yyyy HH:mm:ss"));
		getContentPane().add(spinner);
		JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		okButton.addActionListener(e -> {
			date.setTime(((Date) spinner.getValue()).getTime());
			setVisible(false);
		});
		getContentPane().add(okButton);
		pack();
		setLocationRelativeTo(null);
	}

	/** @return the date the dialog edits */
	public Date getDate() {
		return date;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			spinner.setValue(new Date(date.getTime()));
		}
		super.setVisible(visible);
	}
}
