package unnamed;

/**
 * The buttons a view's navigation widget can show, in the order a view lists them.
 */
public enum ModelType {
    MOVE_AROUND,
    MOVE_LEGACY,
    FLY_WALK,
    HUMAN_HEIGHT,
    PROJECTION_CAMERA,
    RESET_VIEW,
    ZOOM,
    DISPLAY_POINT_CLOUD,
    DISPLAY_STATIONS,
    DISPLAY_AUTOLOAD,
    FOREIGN_STATIONS,
    SWITCH_STATIONS,
    LOCALIZE_ON_2D,
    SCREENSHOT,
    SEPARATOR
}
