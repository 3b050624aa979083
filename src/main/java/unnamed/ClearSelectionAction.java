/*
 * A Swing action that, on each trigger, calls select on the shared AppSettings instance with -1
 * and null.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import model.AppSettings;

class ClearSelectionAction extends AbstractAction {
	private static final long serialVersionUID = -5290487863856268655L;
	final ImportPanel owner;
	ClearSelectionAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The arguments are fixed, so neither the event nor the owner panel affects the call.
		AppSettings.getInstance().select(-1, null);
	}
}
