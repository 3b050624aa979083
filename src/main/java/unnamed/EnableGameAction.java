/*
 * A Swing action that calls setGameEnabled on the Application2 singleton when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnableGameAction extends AbstractAction {
	private static final long serialVersionUID = -5290487863856268655L;
	final ToolPanel owner;
	EnableGameAction(final ToolPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Always passes true; this action has no path that passes false.
		Application2.getInstance().setGameEnabled(true);
	}
}
