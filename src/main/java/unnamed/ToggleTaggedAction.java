package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleTaggedAction extends AbstractAction {
	final MainWindow owner;
	ToggleTaggedAction(final MainWindow owner, final String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.setIncludeTagged(!this.owner.isIncludeTagged());
		this.owner.refreshSelection(false);
	}
}
