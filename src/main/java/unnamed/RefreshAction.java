/*
 * Swing action that resets the owner's helpManager, then sets its view from the session's origin,
 * focus and direction, and then repaints the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction
{

  final MainWindow2 owner;

  RefreshAction(MainWindow2 mainwindow, String label)
  {
	super(label);
	owner = mainwindow;
  }

  @Override
public void actionPerformed(ActionEvent e)
  {
	owner.helpManager.reset();
	owner.helpManager.setView(owner.getSession().getOrigin(), owner.getSession().getFocus(),
						  owner.getSession().getDirection());
	owner.repaint();
  }
}
