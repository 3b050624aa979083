/*
 * Swing action bound to a Controller3 at construction; each activation calls that owner's
 * cancelAll and ignores the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TriggerAction extends AbstractAction {
  final Controller3 owner;

  TriggerAction(Controller3 owner, String label) {
    super(label);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.cancelAll();
  }
}
