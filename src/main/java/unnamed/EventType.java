package unnamed;

/**
 * The kinds of event that listeners can tell apart.
 */
public enum EventType {
	ANYTHING,
	EDITION_START,
	EDITION_END,
	ON_GOING
}
