package unnamed;

/**
 * Where an element of a body comes from: the body's own kind, or the user.
 */
public enum ElementType3 {
	BUILT_IN,
	USER_DEFINED
}
