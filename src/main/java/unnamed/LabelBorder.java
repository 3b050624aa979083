package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A border with a component as its title: the component is drawn over the top line of the
 * border, at the left, like the text of a titled border.
 */
public class LabelBorder implements Border
{
    private static final int OFFSET = 5;

    private final JComponent title;
    private final Border border;
    private final JPanel rendererPane = new JPanel();

    public LabelBorder(JComponent title, JComponent container, Border border)
    {
        this.title = title;
        this.border = border;
    }

    @Override
    public boolean isBorderOpaque()
    {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Insets borderInsets = border.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        int top = y + (insets.top - borderInsets.top) / 2;
        border.paintBorder(c, g, x, top, width, height - top);
        Dimension size = title.getPreferredSize();
        Rectangle rect = new Rectangle(OFFSET, 0, size.width, size.height);
        SwingUtilities.paintComponent(g, title, rendererPane, rect);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        Dimension size = title.getPreferredSize();
        Insets insets = border.getBorderInsets(c);
        insets.top = Math.max(insets.top, size.height);
        return insets;
    }
}
