package unnamed;

import geometry.Point3f;

import java.util.List;

/**
 * Bounding boxes of point lists.
 */
public class BoxFactory {

	/** @return the box around the points; an empty box for none */
	public static BoundingBox create(List<Point3f> points) {
		BoundingBox box = new BoundingBox();
		if (points != null) {
			for (Point3f p : points) {
				box.include(p.x, p.y, p.z);
			}
		}
		return box;
	}
}
