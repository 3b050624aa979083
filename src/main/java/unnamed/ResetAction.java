package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction
{

  final MainFrame2 frame;

  ResetAction(MainFrame2 mainframe2, String label)
  {
	super(label);
	frame = mainframe2;
  }

  /** Refreshes every node of the open tabs. */
  @Override
public void actionPerformed(ActionEvent event)
  {
	List<BaseObject> nodes = new ArrayList<>();
	frame.forEachTab(nodes::add);
	frame.processNodes(nodes, false, false);
  }
}
