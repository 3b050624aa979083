package unnamed;

import javax.swing.JTextField;

/**
 * Draws a text field again once the change of focus it took part in is done.
 */
class Refresher implements Runnable {

	private final JTextField field;

	Refresher(JTextField field) {
		this.field = field;
	}

	@Override
	public void run() {
		field.repaint();
	}
}
