package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lets the user choose the entry (start) time of a new booking. */
class EntryButtonListener implements ActionListener {
	final RecordPanel owner;

	EntryButtonListener(RecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.startPicker.setVisible(true);
	}
}
