/*
 * Swing action that negates the controller's show-grid flag on each event, then calls rebuild with
 * false once the flag has changed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleHorizontalAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  ToggleHorizontalAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent chooseHorizontal)
  {
	toolbar.controller.setShowGrid(!toolbar.controller.isShowGrid());
	toolbar.controller.rebuild(false);
  }
}
