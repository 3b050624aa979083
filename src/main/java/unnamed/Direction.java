package unnamed;

/**
 * The sides a view can look at the scene from: the eye stands on that side of the point looked at
 * (z is up).
 */
public enum Direction {
    FRONT(0, -1, 0),
    RIGHT(1, 0, 0),
    BACK(0, 1, 0),
    LEFT(-1, 0, 0),
    UP(0, 0, 1),
    DOWN(0, 0, -1),
    LEFT_45(-Math.sqrt(0.5), -Math.sqrt(0.5), 0),
    RIGHT_45(Math.sqrt(0.5), -Math.sqrt(0.5), 0);

    /** From the point looked at towards the eye, of length 1. */
    public final double x, y, z;

    Direction(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
