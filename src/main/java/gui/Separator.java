package gui;

import java.awt.Paint;

/**
 * A thin line between the buttons of a widget.
 */
public class Separator extends Item {

    private Paint paint;

    void setPaint(Paint paint) {
        this.paint = paint;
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
