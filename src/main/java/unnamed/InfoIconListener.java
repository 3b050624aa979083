package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Shows the description of the chosen project (the info icon's tooltip) when the icon is clicked.
 */
class InfoIconListener extends MouseAdapter {

	final ProjectDialog owner;

	InfoIconListener(ProjectDialog dialog) {
		owner = dialog;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		String text = ((JComponent) e.getComponent()).getToolTipText();
		JOptionPane.showMessageDialog(owner, text, owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}
}
