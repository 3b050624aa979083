/*
 * Shows and enables six controls of the owning RecordPanel when the source check box is ticked,
 * and hides and disables them when it is cleared, so after each click their state matches the box.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxVisibilityListener implements ActionListener {
   final RecordPanel owner;

   CheckBoxVisibilityListener(RecordPanel owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      // The event source is cast to JCheckBox, so registering this listener on any other kind of
      // component throws ClassCastException.
      JCheckBox checkBox = (JCheckBox)event.getSource();
      boolean selected = checkBox.isSelected();
      this.owner.statusLabel.setVisible(selected);
      this.owner.statusLabel.setEnabled(selected);
      this.owner.primaryCombo.setVisible(selected);
      this.owner.primaryCombo.setEnabled(selected);
      this.owner.actionButton.setVisible(selected);
      this.owner.actionButton.setEnabled(selected);
      this.owner.hintLabel.setVisible(selected);
      this.owner.hintLabel.setEnabled(selected);
      this.owner.secondaryCombo.setVisible(selected);
      this.owner.secondaryCombo.setEnabled(selected);
      this.owner.applyButton.setVisible(selected);
      this.owner.applyButton.setEnabled(selected);
   }
}
