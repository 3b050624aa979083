package unnamed;

/**
 * What the payload of a PickHit is: a scene item, or a point-cloud cell.
 */
public enum PickMode
{
	ITEM,
	OCTREE_CONTEXT
}
