package unnamed;

/**
 * Told when the constraints of the {@link ConstraintDragger} change.
 */
public interface ConstraintListener {

	void constraintChanged(ListenerNotice notice);
}
