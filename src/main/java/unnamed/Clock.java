package unnamed;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.UIManager;

/**
 * A small modal dialog setting the time of a date: hours, and to the given precision (1 minutes,
 * 2 seconds) minutes and seconds; each spinner turns over at its ends.
 */
public class Clock extends JDialog {

	private final Calendar calendar = Calendar.getInstance();
	private final JSpinner hourSpinner;
	private final JSpinner minuteSpinner;
	private final JSpinner secondSpinner;

	public Clock(int precision, Date date) {
		setModal(true);
		calendar.setTime(date);
		getContentPane().setLayout(new FlowLayout());
		hourSpinner = new JSpinner(new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY)));
		minuteSpinner = new JSpinner(new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE)));
		secondSpinner = new JSpinner(new SecondSpinnerModel(this, calendar.get(Calendar.SECOND)));
		getContentPane().add(hourSpinner);
		if (precision >= 1)
			getContentPane().add(minuteSpinner);
		if (precision >= 2)
			getContentPane().add(secondSpinner);
		JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		okButton.addActionListener(e -> setVisible(false));
		getContentPane().add(okButton);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** @return the date with the time set in the spinners */
	public Date getDate() {
		calendar.set(Calendar.HOUR_OF_DAY, (Integer) hourSpinner.getValue());
		calendar.set(Calendar.MINUTE, (Integer) minuteSpinner.getValue());
		calendar.set(Calendar.SECOND, (Integer) secondSpinner.getValue());
		return calendar.getTime();
	}
}
