/*
 * A Swing action that calls openFiles on its owning import panel on every trigger.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StartAction extends AbstractAction {
	private static final long serialVersionUID = 5985846817791362477L;
	final ImportPanel owner;
	StartAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The event is not passed on.
		this.owner.openFiles();
	}
}
