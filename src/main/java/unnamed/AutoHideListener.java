package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

import java.util.Set;

/**
 * Follows the 'dock' toggle of a {@link DockableView}: docks the view or shows its POV window when the user toggles it.
 */
class AutoHideListener implements SelectableDockActionListener {

  private final DockableView view;

  AutoHideListener(final DockableView view) {
    this.view = view;
  }

  @Override
  public void selectedChanged(final SelectableDockAction action, final Set<Dockable> dockables) {
    if (!view.updating) {
      view.setDocked(!view.dockAction.isSelected());
    }
  }
}
