package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction
{

  final MainFrame2 frame;

  HelpAction(MainFrame2 mainframe2, String label)
  {
	super(label);
	frame = mainframe2;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	frame.editSizeLimits();
  }
}
