/*
 * Links the selected Account2 to the panel's account in both directions, then hides the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmSelectionListener implements ActionListener {
  final RecordPanel owner;
  
  ConfirmSelectionListener(final RecordPanel panel) {
    super();
    this.owner = panel;
  }
  
  @Override
  public void actionPerformed(final ActionEvent e) {
    final String itemName = (String) this.owner.nameCombo.getSelectedItem();
    final Account2 item = this.owner.itemsByName.get(itemName);
    // A name missing from itemsByName leaves the account untouched, but the panel is still hidden.
    if (item != null) {
      this.owner.account.setProfile(item);
      item.getAccounts().add(this.owner.account);
    }
  
    this.owner.setVisible(false);
  }
}
