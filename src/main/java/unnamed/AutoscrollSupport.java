package unnamed;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Scrolls a component while something is dragged near the edges of its visible part.
 */
public class AutoscrollSupport {

    private final JComponent component;
    private final Insets insets;

    public AutoscrollSupport(JComponent component, Insets insets) {
        this.component = component;
        this.insets = insets;
    }

    /** @return the insets of the component's bounds within which a drag scrolls: the edges of the visible part */
    public Insets getAutoscrollInsets() {
        Rectangle visible = component.getVisibleRect();
        return new Insets(visible.y + insets.top, visible.x + insets.left,
                component.getHeight() - visible.y - visible.height + insets.bottom,
                component.getWidth() - visible.x - visible.width + insets.right);
    }

    /** Scrolls so that the area around the drag point is shown. */
    public void autoscroll(Point p) {
        component.scrollRectToVisible(new Rectangle(p.x - insets.left, p.y - insets.top,
                insets.left + insets.right, insets.top + insets.bottom));
    }
}
