/*
 * Swing action that carries a label and a window reference but does nothing with any event it
 * receives.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction2 extends AbstractAction
{

  final MainWindow2 owner;

  NoOpAction2(MainWindow2 mainwindow, String label)
  {
	super(label);
	owner = mainwindow;
  }

  @Override
public void actionPerformed(ActionEvent ae)
  {
	// does nothing
  }
}
