package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lets the user choose the exit (end) time of a new booking. */
class ExitButtonListener implements ActionListener {
	final RecordPanel owner;

	ExitButtonListener(RecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.endPicker.setVisible(true);
	}
}
