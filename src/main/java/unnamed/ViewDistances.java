package unnamed;

/**
 * The near and far view distances of the 3D view, and the renderers that follow them.
 */
public interface ViewDistances {
    /** Largest distance the settings offer */
    int maxDistance = 1000;

    /** [near, far] */
    int[] DISTANCES = { 50, 200 };

    static int get(boolean far) {
        return DISTANCES[far ? 1 : 0];
    }

    static void set(boolean far, int distance) {
        DISTANCES[far ? 1 : 0] = distance;
    }

    static int getDistance(boolean far) {
        return get(far);
    }

    static void setDistance(boolean far, int distance) {
        set(far, distance);
    }

    /** Called when the renderer is ready, to take up the current distances */
    void updateDistances();
}
