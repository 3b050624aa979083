/*
 * A Swing action that calls its owner frame's exportSelection on every trigger.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction {
	final MainFrame2 owner;
	RefreshAction2(final MainFrame2 owner, final String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The event is not passed on.
		this.owner.exportSelection();
	}
}
