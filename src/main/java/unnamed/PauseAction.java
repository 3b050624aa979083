package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The pause button of the player.
 */
class PauseAction extends AbstractAction {

	final TimerDialog owner;
	private final ToolbarPanel2 toolbar;

	PauseAction(TimerDialog owner, String text) {
		super(text);
		this.owner = owner;
		this.toolbar = null;
	}

	/** The save button of the scene toolbar: the edits of its target are kept. */
	PauseAction(ToolbarPanel2 toolbar, String text) {
		super(text);
		this.owner = null;
		this.toolbar = toolbar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (toolbar != null) {
			toolbar.controller.commitEdit();
			return;
		}
		owner.controller.pause();
	}
}
