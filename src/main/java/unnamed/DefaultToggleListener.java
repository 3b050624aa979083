package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Shows the panel choosing the entry and exit times of a new booking when the default times are switched off.
 */
class DefaultToggleListener implements ActionListener {
	final RecordPanel owner;
	private final JPanel entryPanel;

	DefaultToggleListener(RecordPanel owner, JPanel entryPanel) {
		this.owner = owner;
		this.entryPanel = entryPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		JCheckBox check = (JCheckBox) event.getSource();
		if (check.isSelected()) {
			owner.formPanel.remove(entryPanel);
		} else {
			owner.formPanel.add(entryPanel, "cell 1 3");
		}
		owner.validate();
		owner.repaint(50L);
	}
}
