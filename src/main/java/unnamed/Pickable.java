package unnamed;

/**
 * Something a pick in a view can deliver to a tool (a hit point, an item).
 */
public interface Pickable {
}
