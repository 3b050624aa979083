package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityAdapter extends ComponentAdapter {
	final SettingsPanel owner;

	VisibilityAdapter(final SettingsPanel owner) {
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
