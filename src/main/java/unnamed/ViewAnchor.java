package unnamed;

/** The point of a view that stays in place while it is zoomed or resized. */
public enum ViewAnchor {
    CENTER
}
