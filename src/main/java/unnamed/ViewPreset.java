package unnamed;

/**
 * How the camera of a 3D view is placed and moves: looking down from above, or standing still where it is put.
 */
public enum ViewPreset {
    BIRDS_EYE,
    STATIONNARY
}
