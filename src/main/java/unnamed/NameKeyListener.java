package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks the project name again after each key typed in its field.
 */
class NameKeyListener extends KeyAdapter {

	final ProjectDialog owner;

	NameKeyListener(ProjectDialog dialog) {
		owner = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.onPathChanged();
	}
}
