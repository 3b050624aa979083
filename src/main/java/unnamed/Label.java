package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A line of text drawn over a view, in a box of the given size at its top left corner.
 */
public class Label implements Overlay {

    private final String text;

    private final int width;

    private final int height;

    private Color color = Color.BLACK;

    public Label(String text, int width, int height) {
        this.text = text;
        this.width = width;
        this.height = height;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean paintSpinner(Graphics2D g2, Pick viewMode, BaseView baseView) {
        g2.setColor(Color.WHITE);
        g2.fillRect(10, 10, width, height);
        g2.setColor(color);
        g2.drawString(text, 12, 10 + height - 3);
        return true;
    }

    @Override
    public boolean matchesCanvas(BaseView baseView) {
        return baseView != null;
    }
}
