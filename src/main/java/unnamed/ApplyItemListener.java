/*
 * Pressing apply stores the item chosen in the owner panel's item combo as a booking's profile,
 * then closes the popup. The combo's name is looked up in the panel's itemsByName map, and the
 * resulting Account2 is assigned to the booking. Its name is written into column 2 of the given
 * table row, and the popup frame is hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class ApplyItemListener implements ActionListener {
  final TableMouseListener3 owner;
  private final Booking item;
  private final int row;
  private final JFrame frame;

  ApplyItemListener(final TableMouseListener3 listener, final Booking doc, final int rowIndex, final JFrame targetFrame) {
    super();
    this.owner = listener;

    this.item = doc;
    this.row = rowIndex;
    this.frame = targetFrame;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    event.getSource();
    // The panel is reached through TableMouseListener3.getOwner, so the combo and map come from
    // the panel that opened the popup.
    final String itemName = (String) TableMouseListener3.getOwner(this.owner).itemCombo.getSelectedItem();
    final Account2 template = TableMouseListener3.getOwner(this.owner).itemsByName.get(itemName);

    item.profile = template;
    TableMouseListener3.getOwner(this.owner).tableModel.setValueAt(this.item.profile.getName(),
        this.row, 2);
    this.frame.setVisible(false);
  }
}
