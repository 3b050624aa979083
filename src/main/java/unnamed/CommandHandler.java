package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * The action of a window's information button: shows the button's tooltip (what the window is for) in a
 * message box over the window.
 */
public class CommandHandler extends AbstractAction {

	private final Component owner;

	public CommandHandler(Component owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(owner, ((JComponent) e.getSource()).getToolTipText());
	}
}
