package unnamed;

import geometry.Point32;
import geometry.Tuple3;

import java.util.ArrayList;
import java.util.List;

/**
 * Grows a region over sample points: from the point nearest a centre, to every point within the step of a point
 * already taken.
 */
public class Expander {

	private int rounds;
	private double step;
	private List<?> points;
	private final List<Node3> groups = new ArrayList<>();

	public Expander() {
	}

	/** An expander that parts the points (Tuple3) into groups of points within the step of each other. */
	public Expander(int rounds, double step, List<?> points, AppContext6 context) {
		this.rounds = rounds;
		this.step = step;
		this.points = points;
	}

	/** Parts the points into groups: each grows, at most rounds times, by the points within the step of it. */
	public void build() {
		groups.clear();
		List<Object> left = new ArrayList<>(points);
		while (!left.isEmpty()) {
			Node3 group = new Node3(groups.size());
			List<Object> front = new ArrayList<>();
			front.add(left.remove(0));
			group.getItems().addAll(front);
			for (int round = 0; round < rounds && !front.isEmpty(); round++) {
				List<Object> next = new ArrayList<>();
				for (Object p : front) {
					for (java.util.Iterator<Object> it = left.iterator(); it.hasNext();) {
						Object q = it.next();
						if (VectorMath.distance((Tuple3) p, (Tuple3) q) <= step) {
							next.add(q);
							it.remove();
						}
					}
				}
				group.getItems().addAll(next);
				front = next;
			}
			groups.add(group);
		}
	}

	/** The group with a point within the step of (x, y, z); null when none is so near. */
	public Node3 find(double x, double y, double z) {
		Point32 at = new Point32(x, y, z);
		for (Node3 group : groups) {
			for (Object p : group.getItems()) {
				if (VectorMath.distance((Tuple3) p, at) <= step) {
					return group;
				}
			}
		}
		return null;
	}

	public Node3 getGroup(int id) {
		return id >= 0 && id < groups.size() ? groups.get(id) : null;
	}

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
