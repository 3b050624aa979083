/*
 * A Swing action that runs execute on its owning EffectImpl whenever it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction extends AbstractAction {
	final EffectImpl owner;
	RunAction(final EffectImpl owner, final String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The event is ignored.
		this.owner.execute();
	}
}
