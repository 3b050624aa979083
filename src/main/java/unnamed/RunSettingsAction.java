/*
 * A Swing action that opens the patch settings dialog in VIRTUAL mode, with false as the last
 * argument.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import model.PatchMode;

class RunSettingsAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final ImportPanel owner;
	RunSettingsAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The dialog is parented on the AppHost main frame, not on the owner panel.
		PatchSettingsDialog.open(AppHost.getInstance().getMainFrame(), PatchMode.VIRTUAL, false);
	}
}
