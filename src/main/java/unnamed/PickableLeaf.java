package unnamed;

/**
 * A leaf of the scene that a pick can grab and attach to; it lies in the space of one project.
 */
public abstract class PickableLeaf extends Body {

	/** The project whose space the leaf lies in. */
	public abstract LocalProject getSpace();
}
