/*
 * Disables the owning RecordPanel's mode combo and open button when the source radio button is
 * selected, and enables them when it is not. Either control is skipped when its field is null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioInverseEnableListener implements ActionListener {
   final RecordPanel owner;

   RadioInverseEnableListener(RecordPanel owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      JRadioButton button = (JRadioButton)event.getSource();
      boolean selected = button.isSelected();
      if (this.owner.modeCombo != null) {
         this.owner.modeCombo.setEnabled(!selected);
      }

      if (this.owner.openButton != null) {
         this.owner.openButton.setEnabled(!selected);
      }

   }
}
