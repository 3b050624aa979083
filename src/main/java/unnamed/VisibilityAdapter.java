/*
 * Calls loadSettings on the given ExportDialog at each component-shown event, and ignores hide
 * events.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityAdapter extends ComponentAdapter {
	/**
	 * Set once in the constructor and never reassigned.
	 */
	final ExportDialog owner;

	VisibilityAdapter(final ExportDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentShown(final ComponentEvent e) {
		owner.loadSettings();
	}

	@Override
	public void componentHidden(final ComponentEvent e) {
	}
}
