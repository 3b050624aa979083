/*
 * Swing action that flips the shared static lockedByDefault flag and pushes the new value into the
 * ConstraintDragger singleton.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAction extends AbstractAction {
  ToggleAction(String label) {
    super(label);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TransformPanel.lockedByDefault = !TransformPanel.lockedByDefault;
    ConstraintDragger.getInstance().setConstrained(TransformPanel.lockedByDefault);
  }
}
