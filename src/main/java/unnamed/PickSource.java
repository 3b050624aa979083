package unnamed;

/**
 * Where a pick was taken from: the overlay handles drawn over the view, or the scene itself.
 */
public enum PickSource
{
	NONE,
	OVERLAY,
	SCENE
}
