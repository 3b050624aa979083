/*
 * Swing action that pins the target window above others while the owner's alwaysOnTopButton is
 * selected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AlwaysOnTopAction extends AbstractAction
{

  final MainWindow2 owner;

  AlwaysOnTopAction(MainWindow2 mainwindow, String label, MainWindow2 window)
  {
	super(label);
	owner = mainwindow;
	target = window;
  }

  @Override
public void actionPerformed(ActionEvent ae)
  {
	// The button is read at event time, so the window follows the button's current state.
	target.setAlwaysOnTop(owner.alwaysOnTopButton.isSelected());
  }

  private final MainWindow2 target;
}
