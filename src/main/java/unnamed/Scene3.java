package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.BranchGroup;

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

    /** The group the renderer adds to the scene of its panel (the panorama sphere or the flat picture). */
    public BranchGroup sceneGroup;

    public abstract void setLocked(boolean locked);

    /**
     * Loads the picture of the entry's location in the format and hands the entry to the panel.
     * @return how long the loading took, in milliseconds
     */
    public abstract long load(HistoryEntry entry, NameFormat format, boolean panoramic, Transition transition);

    /** Puts the camera back where the location's picture was taken from. */
    public abstract void reset();

    /** Called before each frame of the canvas. */
    public abstract void prepare();

    /** Called after a frame of the canvas (or forced); @return whether the renderer drew anything */
    public abstract boolean update(ViewCanvas canvas, boolean force);

    /** Loads the picture again. */
    public abstract void refresh();

    /** Shows the picture of the source once it is loaded. */
    public abstract void setImage(ImageSource source, BufferedImage image, boolean panoramic);

    public abstract void setFormat(NameFormat format);

    public abstract void handleResize();

    /** Lets go of the picture; the renderer may load another. */
    public abstract void release();

    /** Lets go of everything: the renderer is not used again. */
    public abstract void dispose();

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
