package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

class CleanupAction extends AbstractAction
{

  final MainFrame2 frame;

  CleanupAction(MainFrame2 mainframe2, String label)
  {
	super(label);
	frame = mainframe2;
  }

  /** Refreshes the shown nodes below the tops of the open tabs. */
  @Override
public void actionPerformed(ActionEvent event)
  {
	List<BaseObject> nodes = new ArrayList<>();
	frame.forEachTab(nodes::add);
	frame.processNodes(nodes, true, true);
  }
}
