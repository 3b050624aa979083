package unnamed;

/**
 * How a handle of an object is drawn.
 */
public enum HandleStyle {
	UNSELECTED,
	SELECTED,
	HOVERED,
	SELECTED_VERTEX
}
