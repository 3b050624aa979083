package unnamed;

import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;

import org.jogamp.vecmath.AxisAngle4d;

/**
 * The frame the active constraint is moved and turned in: by the handles of a drag and by the steps
 * of the transform panels.
 */
public class ConstraintSet {

	private final Coordinates coordinates = new Coordinates();
	private DragMode mode = DragMode.DEFAULT;

	/** The frame whose axes the steps go along. */
	public Coordinates getCoordinates() {
		return coordinates;
	}

	/** Starts a step of the constraint: it is moved in the mode of the dragger. */
	public void prepareDrag(Constraint2 constraint, DragMode mode, InputEvent2 handle) {
		this.mode = mode;
	}

	/**
	 * Moves by amount along the direction, or turns by amount (radians) about it through the centre of the constraint's
	 * bounds; the marker keeps the transform.
	 */
	public void moveAlong(Constraint2 constraint, Vector3 direction, double amount, AngleMarker marker) {
		Transform transform = new Transform();
		Vector3 axis = new Vector3(direction);
		axis.normalize();
		if (mode == DragMode.ROTATE) {
			transform.setRotation(new AxisAngle4d(axis, amount));
			Point32 centre = constraint.getBounds().getCenter();
			Point32 turned = new Point32(centre);
			transform.transform(turned);
			centre.sub(turned);
			transform.setTranslation(new Vector3(centre));   // the centre stays where it is
		} else {
			axis.scale(amount);
			transform.setTranslation(axis);
		}
		marker.setBounds(transform);
	}

	/** The size of the handles in the scene: a tenth of what the view shows at its zoom. */
	public float computeScale(AppearanceProvider view) {
		return (float) (Mode3.viewExtent / 10.0 / view.getZoom());
	}

	/** Applies the transform to the constraint, then redraws it when asked. */
	public static void refresh(Constraint2 constraint, Transform transform, boolean redraw) {
		if (constraint instanceof Body body) {
			body.apply(transform);
			body.fireChange(ChangeType.ITEM_MOVED, true);   // kept, and drawn where it is now
		}
		if (redraw) {
			constraint.refresh();
		}
	}
}
