package unnamed;

/** Which set of the project a tree shows. */
public enum SetKind {
	/** The groups of the project with their items */
	GROUP_STRUCTURE
}
