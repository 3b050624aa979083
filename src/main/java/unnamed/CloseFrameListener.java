/*
 * Cancels the item-choice popup: it hides the frame passed to the constructor and changes nothing
 * else, unlike ApplyItemListener, which first stores the choice.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class CloseFrameListener implements ActionListener {
  final TableMouseListener3 owner;
  private final JFrame frame;

  CloseFrameListener(final TableMouseListener3 listener, final JFrame targetFrame) {
    super();
    this.owner = listener;
    this.frame = targetFrame;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    this.frame.setVisible(false);
  }
}
