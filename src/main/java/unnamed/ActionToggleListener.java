package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * The check box of a row editor: shows its main panel (the rows of the step) when checked, hides it when not.
 */
class ActionToggleListener implements ActionListener {

	final ObjectPropertiesPanel owner;

	ActionToggleListener(ObjectPropertiesPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.remove(owner.mainPanel);
		if (((AbstractButton) e.getSource()).isSelected()) {
			owner.add(owner.mainPanel, "cell 0 2,grow");
		}
		owner.validate();
		owner.repaint(50);
	}
}
