package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ToggleColumnListener implements ActionListener {
  final RecordPanel owner;

  ToggleColumnListener(final RecordPanel panel) {
    super();
    this.owner = panel;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    final int[] keyState = KeyStateHolder.getKeyState();
    
    final JCheckBox check = (JCheckBox) e.getSource();
    if (!check.isSelected()) {
      this.owner.optionsPanel.remove(this.owner.extrasPanel);
      if (keyState == null) {
        this.owner.optionsPanel.add(this.owner.extrasPanel,
            ToggleColumnListener.label);
      }
    }

    else {
      this.owner.optionsPanel.add(this.owner.extrasPanel,
          ToggleColumnListener.label);
    }

    this.owner.validate();
    this.owner.repaint(50L);
  }


  // Encoded text, decoded once when the class loads.
  private static final String label;

  static {
    final char[] value = "gp)\u0003sj{59\"\u001d<-#".toCharArray();
    final int key = 71;
    int index = 0;
    do {
      final int mask;
      switch (index % 7) {
      case 0:
        mask = 67;
        break;
      case 1:
        mask = 82;
        break;
      case 2:
        mask = 2;
        break;
      case 3:
        mask = 40;
        break;
      case 4:
        mask = 20;
        break;
      case 5:
        mask = 29;
        break;
      default:
        mask = 28;
        break;
      }
      value[index] = (char) (value[index] ^ (key ^ mask));
      index++;
    } while (index < value.length);
    label = new String(value).intern();
  }
}
