/*
 * Swing action that negates the controller's show-labels flag on each event, then calls rebuild
 * with false once the flag is set.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleVerticalAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  ToggleVerticalAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent choseVertical)
  {
	toolbar.controller.setShowLabels(!toolbar.controller.isShowLabels());
	toolbar.controller.rebuild(false);
  }
}
