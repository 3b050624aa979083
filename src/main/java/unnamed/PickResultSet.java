package unnamed;

import geometry.Point32;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The screen area of a pick or of a rubber-band selection, in pixels, and the tests that tell
 * whether an object's projected outline meets it.
 */
public class PickResultSet {

	private final Rectangle2D area;

	public PickResultSet(Rectangle2D area) {
		this.area = area;
	}

	public Rectangle2D getArea() {
		return area;
	}

	/** Whether the segment between the two pixel points crosses the area. */
	public boolean intersectsSegment(Point32 a, Point32 b) {
		return area.intersectsLine(new Line2D.Double(a.x, a.y, b.x, b.y));
	}

	/** Whether the polygon through the pixel points meets the area (its inside too, when closed). */
	public boolean intersectsPolygon(List<Point32> points, boolean closed) {
		if (points == null || points.isEmpty()) {
			return false;
		}
		int n = points.size();
		for (int i = 0; i < (closed ? n : n - 1); i++) {
			if (intersectsSegment(points.get(i), points.get((i + 1) % n))) {
				return true;
			}
		}
		if (area.contains(points.get(0).x, points.get(0).y)) {
			return true;
		}
		if (!closed || n < 3) {
			return false;
		}
		Path2D.Double path = new Path2D.Double();
		path.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 1; i < n; i++) {
			path.lineTo(points.get(i).x, points.get(i).y);
		}
		path.closePath();
		return path.intersects(area);
	}
}
