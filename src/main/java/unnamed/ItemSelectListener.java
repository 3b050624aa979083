/*
 * Turns the name combo's selection into an Account2 and takes its Document2. The document goes to
 * the handler only when it is a Constraint2.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

class ItemSelectListener implements ActionListener {
  final RecordPanel owner;
  private final Consumer handler;

  ItemSelectListener(final RecordPanel panel, final Consumer consumer) {
    super();
    this.owner = panel;
    this.handler = consumer;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    final String itemName = (String) this.owner.nameCombo.getSelectedItem();
    final Account2 item = this.owner.itemsByName.get(itemName);
    // A name missing from the map gives a null document, which fails the instanceof test, so the
    // handler is not called.
    final Document2 doc = item == null ? null : item.getDocument();
    if (doc instanceof Constraint2) {
      this.handler.accept((Constraint2) doc);
    }
  }
}
