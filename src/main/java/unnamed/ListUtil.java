package unnamed;

import geometry.Point32;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for point lists.
 */
public class ListUtil {

	/**
	 * Drops, in place, the inner points that lie within the tolerance of the line through the point kept before
	 * them and the point after them.
	 */
	public static void simplify(List<Point32> points, float tolerance) {
		for (int i = 1; i + 1 < points.size();) {
			Point32 p = points.get(i), a = points.get(i - 1), b = points.get(i + 1);
			if (VectorMath.distanceToLine(p.x, p.y, p.z, a.x, a.y, a.z, b.x - a.x, b.y - a.y, b.z - a.z) <= tolerance) {
				points.remove(i);
			} else {
				i++;
			}
		}
	}

	/** The items in reverse order, the item at start keeping its place (the winding of an outline turned). */
	public static <T> List<T> reverse(List<T> list, int start) {
		int n = list.size();
		List<T> result = new ArrayList<>(n);
		for (int i = 0; i < n; i++) {
			result.add(list.get(((2 * start - i) % n + n) % n));
		}
		return result;
	}
}
