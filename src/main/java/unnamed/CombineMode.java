package unnamed;

/**
 * How shapes combine into one: what lies in any of them, or in all of them.
 */
public enum CombineMode {
    UNION,
    INTERSECTION
}
