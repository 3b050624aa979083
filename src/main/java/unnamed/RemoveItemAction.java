/*
 * Swing action that asks the owner's session to remove the window given at construction, which can
 * be a different window from the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveItemAction extends AbstractAction
{

  final MainWindow2 owner;

  RemoveItemAction(MainWindow2 mainwindow, String label, MainWindow2 window)
  {
	super(label);
	owner = mainwindow;
	dialog = window;
  }

  @Override
public void actionPerformed(ActionEvent ae)
  {
	owner.session.removeItem(dialog);
  }
  private final MainWindow2 dialog;
}
