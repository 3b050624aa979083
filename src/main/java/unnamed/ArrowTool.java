package unnamed;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * An arrow from the first click to the second, its head at the second.
 */
public class ArrowTool extends ShapeTool {

	public ArrowTool(CaptureDialog dialog) {
		super(dialog);
	}

	@Override
	protected Shape createShape(Point2D from, Point2D to) {
		double angle = Math.atan2(to.getY() - from.getY(), to.getX() - from.getX());
		double head = Math.min(20, from.distance(to) / 3);
		Path2D arrow = new Path2D.Double(new Line2D.Double(from, to));
		for (double side : new double[] { -Math.PI / 6, Math.PI / 6 }) {
			arrow.moveTo(to.getX(), to.getY());
			arrow.lineTo(to.getX() - head * Math.cos(angle + side), to.getY() - head * Math.sin(angle + side));
		}
		return arrow;
	}

	@Override
	public ElementType2 getCategory() {
		return ElementType2.ARROWS;
	}
}
