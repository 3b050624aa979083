/*
 * Swing action that flips the controller's show-axes setting on each event, then calls
 * updateAfterChange on the controller.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleFlagAction extends AbstractAction
{

  final ToolbarPanel2 toolbar;

  ToggleFlagAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent e)
  {
	// The current value is read and negated, so repeated events turn the setting on and off in
	// turn.
	toolbar.controller.setShowAxes(!toolbar.controller.isShowAxes());
	toolbar.controller.updateAfterChange();
  }
}
