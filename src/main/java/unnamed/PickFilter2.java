package unnamed;

/**
 * Why a pick was made: the filter a PickHit carries.
 */
public enum PickFilter2
{
	DEFAULT,
	MOUSE_CLICK
}
