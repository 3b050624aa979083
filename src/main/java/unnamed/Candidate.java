package unnamed;

/**
 * The moments of a frame at which handlers are asked whether they take part.
 */
public enum Candidate {
	PRE_RENDER,
	POST_RENDER
}
