package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The status icon at the front of a row of the item tree: the default icon with the item's value beside
 * it, greyed while the item is not active, framed while it is highlighted.
 */
class StatusIcon extends JLabel {
    final IconTreeCellRenderer owner;

    StatusIcon(IconTreeCellRenderer owner, ImageIcon icon) {
        super(icon);
        this.owner = owner;
    }

    public void setValue(int value) {
        setText(Integer.toString(value));
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }

    public void setHighlighted(boolean highlighted) {
        setBorder(highlighted ? BorderFactory.createLineBorder(Color.ORANGE) : null);
    }
}
