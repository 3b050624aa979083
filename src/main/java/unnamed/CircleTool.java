package unnamed;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * A circle centred on the first click, through the second.
 */
public class CircleTool extends ShapeTool {

	public CircleTool(CaptureDialog dialog) {
		super(dialog);
	}

	@Override
	protected Shape createShape(Point2D from, Point2D to) {
		double r = from.distance(to);
		return new Ellipse2D.Double(from.getX() - r, from.getY() - r, 2 * r, 2 * r);
	}

	@Override
	public ElementType2 getCategory() {
		return ElementType2.CIRCLES;
	}
}
