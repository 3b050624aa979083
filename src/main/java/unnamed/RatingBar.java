package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * the stars of an item in a tree row: the badge icon drawn once per star, the item's detail as tool tip
 */
public class RatingBar extends JComponent {
    private static final long serialVersionUID = 1L;

    private final Component owner;
    private final ImageIcon badgeIcon;
    private int stars;
    private boolean selected;
    private boolean interactive;

    public RatingBar(Component owner, ImageIcon badgeIcon) {
        this.owner = owner;
        this.badgeIcon = badgeIcon;
    }

    public void setStars(int stars) {
        this.stars = stars;
        revalidate();
        repaint();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public void setDetail(String detail) {
        setToolTipText(detail);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        setCursor(interactive ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
    }

    @Override
    public Dimension getPreferredSize() {
        if (badgeIcon == null) {
            return new Dimension(0, 0);
        }
        return new Dimension(stars * badgeIcon.getIconWidth(), badgeIcon.getIconHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (selected) {
            g.setColor(owner != null ? owner.getBackground() : Color.LIGHT_GRAY);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (badgeIcon == null) {
            return;
        }
        for (int i = 0; i < stars; i++) {
            badgeIcon.paintIcon(this, g, i * badgeIcon.getIconWidth(), 0);
        }
    }
}
