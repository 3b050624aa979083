package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction
{

  final MainFrame2 frame;
  private final ToolbarPanel2 toolbar;

  HelpAction(MainFrame2 mainframe2, String label)
  {
	super(label);
	frame = mainframe2;
	toolbar = null;
  }

  /** The hide button of the scene toolbar: its target is taken out of the view. */
  HelpAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	frame = null;
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	if (toolbar != null)
	{
		toolbar.controller.deselectNode();
		return;
	}
	frame.editSizeLimits();
  }
}
