/*
 * A Swing action that inverts the owner window's include-related flag and then refreshes the
 * selection.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleVisibleAction extends AbstractAction {
	final MainWindow owner;
	ToggleVisibleAction(final MainWindow owner, final String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The set must come before the refresh so that refreshSelection sees the new value.
		this.owner.setIncludeRelated(!this.owner.isIncludeRelated());
		this.owner.refreshSelection(false);
	}
}
