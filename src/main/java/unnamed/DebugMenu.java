package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** The debug menu (debug mode only): shows the state of the import service. */
public class DebugMenu extends JMenu {

	final ImportService service;
	final JMenuItem state = new JMenuItem();

	public DebugMenu(final ImportService service) {
		super(Message2.format("Debug"));
		this.service = service;
		state.setEnabled(false);
		add(state);
	}
}
