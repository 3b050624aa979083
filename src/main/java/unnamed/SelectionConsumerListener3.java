package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

/**
 * Passes the stored item to the consumer when an action is performed.
 */
class SelectionConsumerListener3 implements ActionListener {
   final RecordPanel owner;
   private final Consumer consumer;
   private final Constraint2 item;

   SelectionConsumerListener3(RecordPanel owner, Consumer consumer, Constraint2 item) {
      this.owner = owner;
      this.consumer = consumer;
      this.item = item;
   }

   public void actionPerformed(ActionEvent event) {
      this.consumer.accept(this.item);
   }
}
