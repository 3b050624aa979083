package gui;

import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * A thin line between the buttons of a widget.
 */
public class Separator extends Item {

    private Paint paint;

    void setPaint(Paint paint) {
        this.paint = paint;
    }

    /** Draws the line across the widget's column. */
    @Override
    protected void paint(Graphics2D g, int x, int y) {
        if (paint != null) {
            g.setPaint(paint);
            g.drawLine(x, y + 1, x + 30, y + 1);
        }
    }

    @Override
    public int getWidth() {
        return 1;
    }

    @Override
    public int getHeight() {
        return 3;
    }
}
