package unnamed;

import java.util.function.Predicate;

/**
 * The projection into a bounded view, as a query of the octree: the nodes of a source (or of all,
 * null) inside the bounds, down to the scale (units per pixel) and between the search levels; nodes
 * the skip test accepts are left out.
 */
public class Query implements Projection2 {

	private final ProjectionBounds bounds;
	private final Model source;
	private final double scale;
	private final SearchLimits limits;
	private final Predicate<LeafNode> skip;
	private final ProjectionMode mode;
	/** Tuning of the node tests, set from the performance options. */
	private static boolean byTan;
	private static double goBehind;
	private static double overlap;

	public Query(ProjectionBounds bounds, Model source, double scale, SearchLimits limits, ProjectionMode mode, Predicate<LeafNode> skip) {
		this.bounds = bounds;
		this.source = source;
		this.scale = scale;
		this.limits = limits;
		this.skip = skip;
		this.mode = mode;
	}

	/** A query from the lowest level on (minLevel) to any depth. */
	public Query(ProjectionBounds bounds, Model source, double scale, double minLevel, Predicate<LeafNode> skip, ProjectionMode mode) {
		this(bounds, source, scale, new SearchLimits((int) minLevel, Integer.MAX_VALUE), mode, skip);
	}

	public ProjectionBounds getBounds() {
		return bounds;
	}

	public Model getSource() {
		return source;
	}

	public double getScale() {
		return scale;
	}

	public SearchLimits getLimits() {
		return limits;
	}

	public ProjectionMode getMode() {
		return mode;
	}

	/** Whether the node is left out of the query. */
	public boolean skips(LeafNode node) {
		return skip != null && skip.test(node);
	}

	public static boolean getByTan() {
		return byTan;
	}

	public static void setByTan(boolean byTan) {
		Query.byTan = byTan;
	}

	public static double getGoBehind() {
		return goBehind;
	}

	public static void setGoBehind(double goBehind) {
		Query.goBehind = goBehind;
	}

	public static double getOverlap() {
		return overlap;
	}

	public static void setOverlap(double overlap) {
		Query.overlap = overlap;
	}
}
