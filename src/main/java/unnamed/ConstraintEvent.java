package unnamed;

/**
 * What changed in the dragger's constraints.
 */
public enum ConstraintEvent {
	/** An axis lock of the dragger was set or cleared */
	SUPER_CONSTRAINT_ON_AXIS_MODIFIED
}
