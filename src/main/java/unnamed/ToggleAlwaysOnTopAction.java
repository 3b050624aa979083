/*
 * Swing action that keeps the frame always-on-top only while its alwaysOnTopToggle is selected,
 * read again at each event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAlwaysOnTopAction extends AbstractAction
{

  final MainFrame2 frame;

  ToggleAlwaysOnTopAction(MainFrame2 mainframe2, String label)
  {
	super(label);
	frame = mainframe2;
  }

  @Override
public void actionPerformed(ActionEvent ae)
  {
	frame.setAlwaysOnTop(frame.alwaysOnTopToggle.isSelected());
  }
}
