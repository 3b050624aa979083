/*
 * Swing action that passes every event to run on the toolbar panel's controller and ignores the
 * event's details.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  RunAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	toolbar.controller.run();
  }
}
