/*
 * Hides the owning RecordPanel whenever its action fires, without reading or changing any panel
 * data.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideWindowListener implements ActionListener {
  final RecordPanel owner;
  
  HideWindowListener(final RecordPanel panel) {
    super();
    this.owner = panel;
  }
  
  @Override
  public void actionPerformed(final ActionEvent e) {
    this.owner.setVisible(false);
  }
}
