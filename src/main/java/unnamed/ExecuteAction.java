/*
 * Swing action that passes every event to execute on the toolbar panel's controller and uses
 * nothing from the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  ExecuteAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent evnet)
  {
	toolbar.controller.execute();
  }
}
