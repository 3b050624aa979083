package unnamed;

import geometry.Point3f;
import geometry.Vector3;

import java.util.List;

/**
 * Outlines given by their points in order.
 */
public class Contour {

	private List<Point3f> points;

	public Contour() {
	}

	/** An outline (a hole of a shape) through the points. */
	public Contour(List<Point3f> points) {
		this.points = points;
	}

	public List<Point3f> getPoints() {
		return points;
	}


	/** @return the unit normal of the outline (Newell's sum over its edges), null when its points span no area */
	public static Vector3 normal(List<Point3f> points) {
		Vector3 n = new Vector3(0, 0, 0);
		for (int i = 0; i < points.size(); i++) {
			Point3f a = points.get(i);
			Point3f b = points.get((i + 1) % points.size());
			n.x += (a.y - b.y) * (a.z + b.z);
			n.y += (a.z - b.z) * (a.x + b.x);
			n.z += (a.x - b.x) * (a.y + b.y);
		}
		if (n.length() == 0.0) {
			return null;
		}
		n.normalize();
		return n;
	}
}
