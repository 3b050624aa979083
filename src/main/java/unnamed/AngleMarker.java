package unnamed;

import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;

/**
 * The state of the drag under way: its mode, and the settings of the dragged object as they were
 * when the drag started, which each step of the drag works from.
 */
public class AngleMarker {

	private static final AngleMarker instance = new AngleMarker();

	private final DrawContext state = new DrawContext();
	private DragMode mode;
	private Object target;
	private boolean snap;
	private Transform bounds = new Transform();

	/** The angle of a rotation drawn in the view: its vertex, the point of its ray, its sides, size and label */
	public Point32 vertex;
	public Point32 rayPoint;
	public Vector3 sideFirst;
	public Vector3 sideSecond;
	public double angle;
	public String label;
	/** whether the rotation has a frame to turn in, the frame, and the projector of the view it is picked in */
	public boolean initialized;
	private Coordinates arcData;
	public Projector coordinateSystem;

	public static AngleMarker getInstance() {
		return instance;
	}

	/** The drag state the steps of the transform panels work with. */
	public static AngleMarker current() {
		return instance;
	}

	/** The transform of the last step. */
	public Transform getBounds() {
		return bounds;
	}

	public void setBounds(Transform bounds) {
		this.bounds = bounds;
	}

	/** The frame the rotation handles stand in. */
	public Coordinates getArcData() {
		return arcData;
	}

	public void setArcData(Coordinates arcData) {
		this.arcData = arcData;
		this.initialized = arcData != null;
	}

	/** Starts a drag of the target, keeping its settings; a drag already under way on it goes on. */
	public void start(DragMode mode, Object anchor, BaseShape target, boolean snap) {
		this.mode = mode;
		this.snap = snap;
		if (this.target != target) {
			this.target = target;
			state.clear();
			state.merge(target.toSettings());
		}
	}

	/** Ends the drag. */
	public void reset() {
		target = null;
		mode = null;
		state.clear();
	}

	public DragMode getMode() {
		return mode;
	}

	public boolean isSnapping() {
		return snap;
	}

	public DrawContext getDrawContext() {
		return state;
	}

	public PropertyMap getProperties() {
		return state;
	}
}
