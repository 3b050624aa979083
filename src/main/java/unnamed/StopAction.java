package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StopAction extends AbstractAction {
	private static final long serialVersionUID = 4477947459317147515L;
	final ImportPanel owner;
	private final TimerDialog player;
	StopAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
		this.player = null;
	}
	/** The stop button of the player. */
	StopAction(final TimerDialog player, final String text) {
		super(text);
		this.owner = null;
		this.player = player;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (this.player != null) {
			this.player.controller.stop();
			return;
		}
		this.owner.openFile();
	}
}
