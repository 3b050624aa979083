package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The help button of the note editor: shows how a note is written.
 */
class SelectionListener extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final SettingsFrame owner;

	SelectionListener(SettingsFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(owner, owner.describe());
	}
}
