package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StopAction extends AbstractAction {
	private static final long serialVersionUID = 4477947459317147515L;
	final ImportPanel owner;
	StopAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.openFile();
	}
}
