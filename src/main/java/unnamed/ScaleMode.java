package unnamed;

/**
 * What a zoom of a 3D view changes: the scale of the screen (orthographic views) or the camera's field of view.
 */
public enum ScaleMode {
    CHANGE_SCREEN_SCALE,
    CHANGE_CAMERA_FIELD_OF_VIEW
}
