package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener whose {@code actionPerformed} method has an empty body
 * and performs no action.
 */
class NoOpActionListener2 implements ActionListener {
   final RecordPanel owner;

   NoOpActionListener2(RecordPanel owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
   }
}
