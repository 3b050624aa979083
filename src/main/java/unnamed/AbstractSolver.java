package unnamed;

import java.util.List;

/**
 * A fit of a shape to point samples, made by the shapes that can be detected.
 */
public abstract class AbstractSolver {
	private static final Session2[] HANDLERS = new Session2[0];

	public static Session2[] getHandlers() {
		return HANDLERS;
	}

	protected double[] start;
	protected double[] solution;
	protected double error = Double.POSITIVE_INFINITY;

	/** the box the points are taken from: low x, y, z, then high x, y, z; null for all points */
	protected double[] regions;
	protected List<AbstractIndexStore> stores;
	protected List<?> matches;
	protected List<?> tools;
	protected boolean useGPU;
	protected int level;
	protected double resolution;

	public void setRegions(double[] regions) {
		this.regions = regions;
	}

	/** Where the points come from: the stores, the shapes they must lie in, the tools that clip them, the level and spacing they are read at. */
	public void configure(List<AbstractIndexStore> stores, List<?> matches, List<?> tools, boolean useGPU, int level,
			double resolution) {
		this.stores = stores;
		this.matches = matches;
		this.tools = tools;
		this.useGPU = useGPU;
		this.level = level;
		this.resolution = resolution;
	}

	/** whether the point lies in the regions (always, without them) */
	protected boolean inRegions(double x, double y, double z) {
		return regions == null || (x >= regions[0] && y >= regions[1] && z >= regions[2] && x <= regions[3]
				&& y <= regions[4] && z <= regions[5]);
	}

	/** The parameters the fit starts from. */
	public void setStart(double[] start) {
		this.start = start.clone();
	}

	/** Fits the parameters to the points; the weights, when given, get each point's residual. */
	public void solve(List<?> points, List<?> constraints, double[] weights) {
	}

	/** The fitted parameters; null before a fit. */
	public double[] getSolution() {
		return solution;
	}

	/** The mean square residual of the fit. */
	public double getError() {
		return error;
	}
}
