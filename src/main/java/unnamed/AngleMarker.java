package unnamed;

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

	public static AngleMarker getInstance() {
		return instance;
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
