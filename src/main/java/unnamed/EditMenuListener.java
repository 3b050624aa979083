package unnamed;

import java.awt.KeyboardFocusManager;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;

/** Enables the items of the edit menu when it opens: only a focused text field can be edited. */
public class EditMenuListener implements MenuListener {

	final EditMenu menu;
	final AppContext7 context;

	public EditMenuListener(final EditMenu menu, final AppContext7 context) {
		this.menu = menu;
		this.context = context;
	}

	@Override
	public void menuSelected(final MenuEvent e) {
		final boolean text = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() instanceof JTextComponent;
		menu.cut.setEnabled(text);
		menu.copy.setEnabled(text);
		menu.paste.setEnabled(text);
	}

	@Override
	public void menuDeselected(final MenuEvent e) {
	}

	@Override
	public void menuCanceled(final MenuEvent e) {
	}
}
