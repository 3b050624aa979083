package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleNormalsAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  ToggleNormalsAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	toolbar.controller.setShowNormals(!toolbar.controller.isShowNormals());
	toolbar.controller.rebuild(false);
  }
}
