package unnamed;

/**
 * Which direction of a tool a value sets.
 */
public enum DirectionSlot {
    DIR3
}
