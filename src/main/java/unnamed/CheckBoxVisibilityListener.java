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
      JCheckBox checkBox = (JCheckBox)event.getSource();
      boolean selected = checkBox.isSelected();
      this.owner.systemLabel.setVisible(selected);
      this.owner.systemLabel.setEnabled(selected);
      this.owner.systemCombo.setVisible(selected);
      this.owner.systemCombo.setEnabled(selected);
      this.owner.systemCombo2.setVisible(selected);
      this.owner.systemCombo2.setEnabled(selected);
      this.owner.systemCombo3.setVisible(selected);
      this.owner.systemCombo3.setEnabled(selected);
      this.owner.mappingCheckbox.setVisible(selected);
      this.owner.mappingCheckbox.setEnabled(selected);
      this.owner.systemCombo4.setVisible(selected);
      this.owner.systemCombo4.setEnabled(selected);
   }
}
