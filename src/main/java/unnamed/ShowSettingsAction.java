/*
 * Swing action that opens a new RecordEditorFrame on the owner's session each time it fires, then
 * repaints the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowSettingsAction extends AbstractAction
{

  final MainWindow2 owner;

  ShowSettingsAction(MainWindow2 mainwindow, String label)
  {
	super(label);
	owner = mainwindow;
  }

  @Override
public void actionPerformed(ActionEvent e)
  {
	RecordEditorFrame aef = new RecordEditorFrame(owner.session, null);
	aef.setVisible(true);
	aef.pack();
	owner.repaint();
  }
}
