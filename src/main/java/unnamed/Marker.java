package unnamed;

/**
 * Marks the property keys an item collection handles itself instead of handing them to its children.
 */
public interface Marker {
}
