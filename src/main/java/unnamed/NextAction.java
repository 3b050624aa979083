package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The next button of the player.
 */
class NextAction extends AbstractAction {

	final TimerDialog owner;

	NextAction(TimerDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.next();
	}
}
