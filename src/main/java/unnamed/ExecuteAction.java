package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  ExecuteAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	toolbar = toolbarpanel2;
	super(label);
  }

  @Override
public void actionPerformed(ActionEvent evnet)
  {
	toolbar.controller.execute();
  }
}
