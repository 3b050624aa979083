package unnamed;

/**
 * The places an item can be drawn in.
 */
public enum DrawFlag {
    DRAWN_IN_3D,
    DRAWN_IN_MAP
}
