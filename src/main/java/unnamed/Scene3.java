package unnamed;

/**
 * A renderer of a point-of-view scene, and the settings all such renderers share.
 */
public abstract class Scene3 {
    public static boolean fastMode = false;
    public static int detailLevel = 2;
    public static boolean animationsEnabled = true;
    public static final boolean POST_RENDER_ENABLED = true;
    public static final boolean DEFAULT_LOCKED = false;

    public abstract boolean isLocked();

    public abstract boolean isLoaded();
}
