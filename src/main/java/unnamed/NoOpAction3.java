/*
 * A Swing action whose handler is empty, so triggering it changes no state.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction3 extends AbstractAction {
	private static final long serialVersionUID = -5290487863856268655L;
	final StubPanel owner;
	NoOpAction3(final StubPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	/**
	 * The event is ignored; the stored owner panel is never read here.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
	}
}
