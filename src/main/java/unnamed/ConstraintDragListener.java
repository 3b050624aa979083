package unnamed;

import java.util.function.Consumer;

/**
 * Ties a sphere edited under constraints to the {@link ConstraintDragger}: a change of the dragger solves the
 * sphere's constraints again; the solver's new radius and box go to the sphere's consumers.
 */
class ConstraintDragListener implements ConstraintListener {

	private final SphereItem sphere;
	private final Consumer<Double> radiusListener;
	private final Consumer<Box2> boxListener;
	private Constraint2 constraint;

	ConstraintDragListener(SphereItem sphere, Consumer<Double> radiusListener, Consumer<Box2> boxListener) {
		this.sphere = sphere;
		this.radiusListener = radiusListener;
		this.boxListener = boxListener;
	}

	@Override
	public void constraintChanged(ListenerNotice notice) {
		constraint = ConstraintDragger.getInstance().getDefaultConstraint();
		sphere.updateEditConstraints(false);
	}

	/** the constraint the dragger held at its last change */
	Constraint2 getConstraint() {
		return constraint;
	}

	void radiusChanged(double radius) {
		radiusListener.accept(radius);
	}

	void boxChanged(Box2 box) {
		boxListener.accept(box);
	}
}
