package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The previous button of the player.
 */
class PreviousAction extends AbstractAction {

	final TimerDialog owner;

	PreviousAction(TimerDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.previous();
	}
}
