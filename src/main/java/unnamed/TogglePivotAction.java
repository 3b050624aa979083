package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TogglePivotAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  TogglePivotAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	toolbar.controller.setPivotVisible(!toolbar.controller.isPivotVisible());
  }
}
