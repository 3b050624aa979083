/*
 * Ignores every action event because actionPerformed has an empty body, so adding it to a
 * component changes no behavior.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlaceholderActionListener implements ActionListener {
  final TableMouseListener3 owner;

  PlaceholderActionListener(final TableMouseListener3 listener) {
    super();
    this.owner = listener;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // Do nothing.
  }
}
