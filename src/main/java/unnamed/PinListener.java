package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

import java.util.Set;

/**
 * Follows the 'pin' toggle of a {@link DockableView}: pins or unpins the view when the user toggles it.
 */
class PinListener implements SelectableDockActionListener {

  private final DockableView view;

  PinListener(final DockableView view) {
    this.view = view;
  }

  @Override
  public void selectedChanged(final SelectableDockAction action, final Set<Dockable> dockables) {
    if (!view.updating) {
      view.setPinned(view.pinAction.isSelected());
    }
  }
}
