package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

import java.util.Set;

/**
 * Follows the 'hide' toggle of a {@link DockableView}: hides or shows the view when the user toggles it.
 */
class HideListener implements SelectableDockActionListener {

  private final DockableView view;

  HideListener(final DockableView view) {
    this.view = view;
  }

  @Override
  public void selectedChanged(final SelectableDockAction action, final Set<Dockable> dockables) {
    if (!view.updating) {
      view.setHidden(view.hideAction.isSelected());
    }
  }
}
