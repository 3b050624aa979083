package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StopAction extends AbstractAction {
	private static final long serialVersionUID = 4477947459317147515L;
	final ImportPanel owner;
	private final TimerDialog player;
	private final ToolbarPanel2 toolbar;
	StopAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
		this.player = null;
		this.toolbar = null;
	}
	/** The stop button of the player. */
	StopAction(final TimerDialog player, final String text) {
		super(text);
		this.owner = null;
		this.player = player;
		this.toolbar = null;
	}
	/** The show button of the scene toolbar: its detected target is drawn anew in the work window's view. */
	StopAction(final ToolbarPanel2 toolbar, final String text) {
		super(text);
		this.owner = null;
		this.player = null;
		this.toolbar = toolbar;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (this.toolbar != null) {
			this.toolbar.controller.selectNode();
			return;
		}
		if (this.player != null) {
			this.player.controller.stop();
			return;
		}
		this.owner.openFile();
	}
}
