package unnamed;

/**
 * The kind of a view of the scene, which picks, overlays and menus depend on.
 */
public enum Pick {
    UNKNOWN,
    ALL,
    VIEW3D,
    POV,
    TOP_VIEW,
    EXPLORE,
    GROUP_BROWSER
}
