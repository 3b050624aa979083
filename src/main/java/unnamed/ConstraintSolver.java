package unnamed;

import geometry.Point32;

import java.util.Map;

/**
 * Keeps the box about a sphere that is edited under constraints: the box follows the radius in steps, the
 * axes the {@link ConstraintDragger} locks keep their size, and the listener hands radius and box to the sphere.
 */
public class ConstraintSolver {

	/** logs the sizes of each box that is built */
	public static boolean debug = false;

	private ConstraintDragListener listener;
	private boolean active;
	private double radius;
	private double step = Defaults.constraintStep;
	private double[] sizes;

	/** the change of radius below which the box stays as it is */
	public static double toleranceFor(double radius) {
		return Math.max(Defaults.TOLERANCE, radius * Defaults.equalityRatio);
	}

	public void setListener(ConstraintDragListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes the sphere's centre and radius: when the radius moved by more than the tolerance, the box is sized
	 * again (each free side the diameter, rounded up to the step) and handed to the listener; the point cloud
	 * nodes the edit replaces are put into the map.
	 */
	public void update(Point32 center, double radius, double tolerance, double step, AppContext6 frame,
			Workspace workspace, boolean[] locks, Map<LeafNode, LeafNode> replaced, boolean notify) {
		this.step = step;
		boolean changed = sizes == null || Math.abs(radius - this.radius) > tolerance;
		this.radius = radius;
		active = true;
		LeafNode.fill(replaced);
		if (!changed) {
			return;
		}
		double side = Math.ceil(2 * radius / step) * step;
		double[] next = new double[3];
		for (int i = 0; i < 3; i++) {
			next[i] = sizes != null && locks != null && locks[i] ? sizes[i] : side;
		}
		sizes = next;
		Coordinates placement = new Coordinates();
		placement.setOrigin(center);
		// standing up (x along x, its normal along -y): the sphere builds the fitted box across its x and its negated normal,
		// so the box's sides lie along x, y and z as the sizes and the locks give them
		placement.setAxes(new geometry.Vector3(1, 0, 0), new geometry.Vector3(0, 0, 1), false, false);
		Box2 box = Box2.create(placement, frame, 0.5 * sizes[0], 0.5 * sizes[1], 0.5 * sizes[2]);
		if (listener != null) {
			if (notify) {
				listener.radiusChanged(radius);
			}
			listener.boxChanged(box);
		}
	}

	public boolean isActive() {
		return active;
	}

	/** how far the radius has come from its last step towards the next, in turns (0 to 1); 0 without a constraint */
	public double getTurns(Constraint2 constraint) {
		if (constraint == null) {
			return 0;
		}
		double steps = radius / step;
		return steps - Math.floor(steps);
	}

	/** ends the edit: no more boxes are handed on */
	public void dispose() {
		active = false;
		listener = null;
		sizes = null;
	}
}
