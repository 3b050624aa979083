package unnamed;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A dialog that shows the timeline's tree tables: the changes their clicks make run through it, and it
 * shows itself anew after each one.
 */
public class DialogOwner extends JDialog {

	public DialogOwner(Window owner, String title) {
		super(owner, title);
	}

	public void execute(Runnable command) {
		command.run();
		repaint();
	}
}
