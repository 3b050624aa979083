/*
 * A Swing action that calls runTask on its owning task panel when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TaskAction extends AbstractAction {
	final TaskPanel owner;
	TaskAction(final TaskPanel owner, final String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The event is ignored.
		this.owner.runTask();
	}
}
