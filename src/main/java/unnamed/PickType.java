package unnamed;

/**
 * What part of a shape a pick selected.
 */
public enum PickType
{
	NONE,
	VERTEX,
	EDGE,
	FACE,
	DETAIL
}
