package unnamed;

import java.util.ArrayList;
import java.util.List;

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

    /** The nodes fading in, moved on each frame by updateFades. */
    protected final List<FadingNode> fades = new ArrayList<>();

    public void registerFade(FadingNode node) {
        fades.add(node);
    }

    /** Moves each fading node to the time given; a node leaves when its fade is done. */
    protected void updateFades(long time) {
        fades.removeIf(node -> node.updateFade(time));
    }
}
