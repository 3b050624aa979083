package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The play button of the player.
 */
class PlayAction extends AbstractAction {

	final TimerDialog owner;

	PlayAction(TimerDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.play();
	}
}
