package unnamed;

/**
 * A fit of a shape to point samples, made by the shapes that can be detected.
 */
public abstract class AbstractSolver {
	private static final Session2[] HANDLERS = new Session2[0];

	public static Session2[] getHandlers() {
		return HANDLERS;
	}
}
