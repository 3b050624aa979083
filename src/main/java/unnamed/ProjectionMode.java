package unnamed;

/**
 * How cached data is tested against the view when it is sampled.
 */
public enum ProjectionMode {
	DEFAULT,
	EYE_BASED,
	PROJECT_BB_BERNARD,
	BOUNDING_BOX_INTERSECTS_FRUSTUM
}
