/*
 * A Swing action that toggles the CLASHES overlay mode each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import gpu.OverlayMode;

class ShowClashesAction extends AbstractAction {
	private static final long serialVersionUID = 4985700926601940098L;
	final ToolPanel owner;
	ShowClashesAction(final ToolPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The toggle is on the enum constant itself, so the owner panel and the event play no
		// part.
		OverlayMode.CLASHES.toggle();
	}
}
