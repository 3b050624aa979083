package unnamed;

import geometry.Point32;

import java.util.ArrayList;
import java.util.List;

/**
 * Grows a region over sample points: from the point nearest a centre, to every point within the step of a point
 * already taken.
 */
public class Expander {

	/**
	 * The region grown from the point nearest the centre in at most rounds rounds, up to maxCount points; null when
	 * there are no points.
	 */
	public static List<Context> expand(Point32 centre, AppContext6 context, int rounds, double step, List<Context> points, int maxCount) {
		if (CollectionUtil.isEmpty(points)) {
			return null;
		}
		Context seed = points.get(0);
		for (Context p : points) {
			if (VectorMath.distance(p.getPosition(), centre) < VectorMath.distance(seed.getPosition(), centre)) {
				seed = p;
			}
		}
		List<Context> region = new ArrayList<>();
		region.add(seed);
		List<Context> front = new ArrayList<>(region);
		for (int round = 0; round < rounds && !front.isEmpty() && region.size() < maxCount; round++) {
			List<Context> next = new ArrayList<>();
			for (Context p : points) {
				if (region.size() + next.size() >= maxCount) {
					break;
				}
				if (region.contains(p) || next.contains(p)) {
					continue;
				}
				for (Context q : front) {
					if (VectorMath.distance(p.getPosition(), q.getPosition()) <= step) {
						next.add(p);
						break;
					}
				}
			}
			region.addAll(next);
			front = next;
		}
		return region;
	}
}
