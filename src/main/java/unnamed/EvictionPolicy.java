package unnamed;

/**
 * How the background loader makes room: drop what came first, or keep what is still wanted.
 */
public enum EvictionPolicy {
	REMOVE_FIRST,
	REMOVE_ADAPTIVE
}
