/*
 * Hands the Constraint2 item captured at construction to the captured consumer on each action
 * event. The event itself is ignored, so every action delivers the same item.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

class SelectionConsumerListener implements ActionListener {
   final ObjectPropertiesPanel owner;
   private final Consumer consumer;
   private final Constraint2 item;

   SelectionConsumerListener(ObjectPropertiesPanel owner, Consumer consumer, Constraint2 item) {
      this.owner = owner;
      this.consumer = consumer;
      this.item = item;
   }

   public void actionPerformed(ActionEvent event) {
      this.consumer.accept(this.item);
   }
}
