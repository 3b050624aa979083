package unnamed;

import geometry.Point2d;
import geometry.Point32;
import geometry.Transform;

import java.util.List;

import javafx.util.Pair;

/**
 * Picking of the points and edges of an object on the screen.
 */
public class PickUtil {

	/**
	 * @param indices the points that can be picked, null for all
	 * @param nearest whether the nearest point within the threshold is taken, else the first one
	 * @return the index of the point within threshold pixels of the screen position x, y; -1 for none
	 */
	public static int nearestVertex(int x, int y, List<Point32> points, List<Integer> indices, boolean nearest,
			AppearanceProvider view, double threshold) {
		int found = -1;
		double best = threshold;
		for (int i = 0; i < points.size(); i++) {
			if (indices != null && !indices.contains(i)) {
				continue;
			}
			Point2d p = view.toScreen(points.get(i));
			double d = p.distance(new Point2d(x, y));
			if (d <= best) {
				found = i;
				if (!nearest) {
					break;
				}
				best = d;
			}
		}
		return found;
	}

	/**
	 * @param indices the edges (by their first point) that can be picked, null for all
	 * @return the index of the first point of the closed outline's edge within threshold pixels of the
	 *         screen position x, y; -1 for none
	 */
	public static int nearestEdge(int x, int y, List<Point32> points, List<Integer> indices,
			AppearanceProvider view, double threshold) {
		int found = -1;
		double best = threshold;
		for (int i = 0; i < points.size(); i++) {
			if (indices != null && !indices.contains(i)) {
				continue;
			}
			Point2d a = view.toScreen(points.get(i));
			Point2d b = view.toScreen(points.get((i + 1) % points.size()));
			double d = java.awt.geom.Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y);
			if (d <= best) {
				found = i;
				best = d;
			}
		}
		return found;
	}

	/**
	 * @param indices the points that can be picked, null for all
	 * @return the index of the point nearest to the screen position x, y within threshold pixels, with its
	 *         distance; null for none
	 */
	public static Pair<Integer, Double> findNearest(int x, int y, List<Point32> points, List<Integer> indices,
			AppearanceProvider view, double threshold) {
		int i = nearestVertex(x, y, points, indices, true, view, threshold);
		return i == -1 ? null : new Pair<>(i, view.toScreen(points.get(i)).distance(new Point2d(x, y)));
	}

	/** The distance in pixels from the screen position to the point, taken first by the transform when there is one. */
	public static double screenDistance(Point2d at, Point32 point, Transform transform, AppearanceProvider view) {
		Point32 p = new Point32(point);
		if (transform != null) {
			transform.transform(p);
		}
		return view.toScreen(p).distance(at);
	}
}
