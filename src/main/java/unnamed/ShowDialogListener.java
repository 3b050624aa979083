/*
 * Makes the owning RecordPanel's sub-panel visible on each action event; repeated events leave it
 * visible.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDialogListener implements ActionListener {
   final RecordPanel owner;

   ShowDialogListener(RecordPanel owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.subPanel.setVisible(true);
   }
}
