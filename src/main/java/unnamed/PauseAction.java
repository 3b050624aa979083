package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The pause button of the player.
 */
class PauseAction extends AbstractAction {

	final TimerDialog owner;

	PauseAction(TimerDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.pause();
	}
}
