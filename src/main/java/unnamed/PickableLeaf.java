package unnamed;

/**
 * A leaf of the scene that a pick can grab and attach to; it lies in the space of one project.
 */
public abstract class PickableLeaf extends Body {

	/** The project whose space the leaf lies in. */
	public abstract LocalProject getSpace();

	/** The location the leaf opens in a point-of-view panel (a location marker's leaf). */
	public abstract PovLocation getLocation();
}
