package unnamed;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Enables the items of the import menu when it opens: no new import while one runs. */
public class ImportMenuListener implements MenuListener {

	final ImportMenu menu;
	final AppContext7 context;

	public ImportMenuListener(final ImportMenu menu, final AppContext7 context) {
		this.menu = menu;
		this.context = context;
	}

	@Override
	public void menuSelected(final MenuEvent e) {
		menu.open.setEnabled(!menu.service.isBusy());
	}

	@Override
	public void menuDeselected(final MenuEvent e) {
	}

	@Override
	public void menuCanceled(final MenuEvent e) {
	}
}
