package unnamed;

/**
 * What a sampling pass over cached data keeps: the data of one source (or all, null) or one
 * item (or all, null), as one view sees it at a scale, tested the given way.
 */
public class SampleFilter {
	public final Projector source;
	public final AppearanceProvider view;
	public final Body item;
	public final double scale;
	public final ProjectionMode mode;
	/** How much the bounds of the nodes are grown before they are tested, set from the performance options. */
	private static double inflate;

	private SampleFilter(Projector source, AppearanceProvider view, Body item, double scale, ProjectionMode mode) {
		this.source = source;
		this.view = view;
		this.item = item;
		this.scale = scale;
		this.mode = mode;
	}

	public static SampleFilter create(Projector source, AppearanceProvider view, Body item, double scale, ProjectionMode mode) {
		return new SampleFilter(source, view, item, scale, mode);
	}

	/** The filter of a render projection: eye-based for a projection from a centre. */
	public static SampleFilter of(Projection2 projection) {
		if (projection instanceof Distance2 d)
			return create(d.getSource(), null, null, 1.0, ProjectionMode.EYE_BASED);
		return create(null, null, null, 1.0, ProjectionMode.DEFAULT);
	}

	/** @return whether the pass takes the node: one that holds points */
	public boolean test(LeafNode node) {
		return node.pointCount() > 0;
	}

	/** @return the entry of the node when the pass takes it, else null */
	public Entry3 find(LeafNode node) {
		return test(node) ? new Entry3(node) : null;
	}

	public ProjectionMode getMode() {
		return mode;
	}

	public static double getInflate() {
		return inflate;
	}

	public static void setInflate(double inflate) {
		SampleFilter.inflate = inflate;
	}
}
