package unnamed;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle with opposite corners at the two clicks.
 */
public class RectangleTool extends ShapeTool {

	public RectangleTool(CaptureDialog dialog) {
		super(dialog);
	}

	@Override
	protected Shape createShape(Point2D from, Point2D to) {
		Rectangle2D r = new Rectangle2D.Double(from.getX(), from.getY(), 0, 0);
		r.add(to);
		return r;
	}

	@Override
	public ElementType2 getCategory() {
		return ElementType2.RECTANGLES;
	}
}
