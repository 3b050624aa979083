package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class ToggleColumnActionListener implements ActionListener {

    final SequenceDialog owner;
    private final JPanel panel;

    private static final String constraint;

    ToggleColumnActionListener(SequenceDialog owner, JPanel toggle) {
        this.owner = owner;
        this.panel = toggle;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean visible = SequenceDialog.isFlagSet();
        boolean selected = ((JCheckBox) e.getSource()).isSelected();
        boolean flag = visible;
        if (!selected) {
            panel.remove(owner.transformPanel);
            if (flag) panel.add(owner.transformPanel, constraint);
        }
        else {
            panel.add(owner.transformPanel, constraint);
        }
        panel.validate();
        panel.repaint(50);
        panel.getParent().validate();
        panel.getParent().repaint(50);
    }

    static {
        // Decodes the encoded layout constraint
        char[] chars = "IB?Nz\u0008C\u0018\u000b4P5O".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 98;
                    break;
                case 1:
                    mask = 111;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 18;
                    break;
                case 5:
                    mask = 112;
                    break;
                default:
                    mask = 43;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (72 ^ mask));
            index++;
        } while (index < chars.length);
        constraint = new String(chars).intern();
    }
}
