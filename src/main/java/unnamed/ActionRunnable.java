/*
 * Adapts a Swing Action to Runnable: each run passes the action a new OwnedActionEvent built from
 * this runnable.
 */
package unnamed;

import javax.swing.Action;

class ActionRunnable implements Runnable {
	private final Action action;

	ActionRunnable(Action action) {
		this.action = action;
	}

	@Override
	public void run() {
		action.actionPerformed(
				new OwnedActionEvent(this, this, java.awt.event.ActionEvent.ACTION_PERFORMED, null));
	}
}
