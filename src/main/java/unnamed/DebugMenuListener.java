package unnamed;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Shows the current state of the import service when the debug menu opens. */
public class DebugMenuListener implements MenuListener {

	final DebugMenu menu;
	final AppContext7 context;

	public DebugMenuListener(final DebugMenu menu, final AppContext7 context) {
		this.menu = menu;
		this.context = context;
	}

	@Override
	public void menuSelected(final MenuEvent e) {
		menu.state.setText(Message2.format(menu.service.isBusy() ? "Importing..." : "Ready"));
	}

	@Override
	public void menuDeselected(final MenuEvent e) {
	}

	@Override
	public void menuCanceled(final MenuEvent e) {
	}
}
