/*
 * Rebuilds the panel's secondary combo from the elements of the selected item's document. Each
 * element is recorded in secondaryOptions under its name, and its name goes into an array for the
 * menu. The old combo is then removed from extrasPanel, and a new one is added with the decoded
 * constraint string.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

class RefreshComboListener implements ActionListener {
  final RecordPanel owner;

  RefreshComboListener(final RecordPanel panel) {
    super();
    this.owner = panel;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    final int[] keyState = KeyStateHolder.getKeyState();

    final String itemName = (String) this.owner.nameCombo.getSelectedItem();
    final Document2 doc = this.owner.itemsByName.get(itemName).getDocument();
    List<ElementSpec> opts = null;
    if (doc != null) {
      opts = doc.getElements();
    }
    
    String[] menuStrings = new String[0];
    // The map is cleared first so that names from a previously selected item no longer resolve
    // when CreateRowListener looks up the chosen secondary option.
    this.owner.secondaryOptions.clear();
    
    if (!CollectionUtil.isEmpty(opts)) {
      menuStrings = new String[opts.size()];
      // Without a key state the first element is taken before the size is checked.
      for (int i = 0; (keyState == null && i == 0) || i < opts.size(); ++ i) {
        final ElementSpec current = opts.get(i);
        
        menuStrings[i] = current.getName();
        // If two elements share a name, the later one replaces the earlier in the map, while both
        // names still appear in the menu.
        this.owner.secondaryOptions.put(current.getName(), current);
      }
    }
    
    if (this.owner.secondaryCombo != null) {
      // Removing the old combo before adding a new one keeps extrasPanel from holding two
      // secondary combos.
      this.owner.extrasPanel.remove(this.owner.secondaryCombo);
    }

    if (menuStrings != null && menuStrings.length > 0) {
      this.owner.secondaryCombo = new JComboBox<>(menuStrings);
      if (keyState != null) {
        this.owner.extrasPanel.add(this.owner.secondaryCombo,
            RefreshComboListener.label);
        return;
      }
    }

    // This point is reached when there are no element names, and also when the key state is null.
    // In either case an empty combo is added, so secondaryCombo is never left null.
    this.owner.secondaryCombo = new JComboBox();
    this.owner.extrasPanel.add(this.owner.secondaryCombo,
        RefreshComboListener.label);
  }


  // Encoded text, decoded once when the class loads.
  private static final String label;

  static {
    // Each character is XORed with key ^ mask, where the mask cycles with the index modulo 7. The
    // result is interned once and used as the constraint when the combo is added to extrasPanel.
    final char[] value = "3{/u$&j`2$kk`2".toCharArray();
    final int key = 116;
    int index = 0;
    do {
      final int mask;
      switch (index % 7) {
      case 0:
        mask = 36;
        break;
      case 1:
        mask = 106;
        break;
      case 2:
        mask = 55;
        break;
      case 3:
        mask = 109;
        break;
      case 4:
        mask = 112;
        break;
      case 5:
        mask = 99;
        break;
      default:
        mask = 62;
        break;
      }
      value[index] = (char) (value[index] ^ (key ^ mask));
      index++;
    } while (index < value.length);
    label = new String(value).intern();
  }

}
