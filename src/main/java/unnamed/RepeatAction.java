package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The repeat button of the player.
 */
class RepeatAction extends AbstractAction {

	final TimerDialog owner;

	RepeatAction(TimerDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.toggleRepeat();
	}
}
