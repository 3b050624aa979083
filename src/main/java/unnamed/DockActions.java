package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

import java.awt.event.ActionListener;

/** Buttons in the title bar of the dockables */
public class DockActions {

	/**
	 * Adds a button to the actions of a dockable
	 * 
	 * @param actions actions of the dockable
	 * @param iconName name of the button's icon
	 * @param textKey key of the button's text (shown as its tooltip)
	 * @param size size of the icon
	 * @param listener runs when the button is pressed
	 * @return the new button
	 */
	public static SimpleButtonAction addButtonAction(
			final DefaultDockActionSource actions,
			final String iconName,
			final String textKey,
			final int size,
			final ActionListener listener) {
		final SimpleButtonAction action = new SimpleButtonAction();
		action.setText(Message2.format(textKey, new Object[0]));
		action.setIcon(IconLoader.load("", iconName, size));
		action.addActionListener(listener);
		actions.add(action);
		return action;
	}
}
