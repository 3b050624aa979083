package unnamed;

/**
 * Settings shared by the 3D scene panels: whether they show the pivot of the camera and how much
 * of the scene the orthographic view spans.
 */
public class Mode3 {

    /** Whether the views show the point the camera turns about */
    public static boolean showPivot = false;

    /** Width and height of the part of the scene the orthographic view shows */
    public static double viewExtent = 20.0;

    /** Width of the window a tile is searched in, in metres, where its shape gives none */
    public static final double DEFAULT = 1.0;

    /** Whether plates show their body and axes, not only their outline */
    public static boolean showBodies = true;

    /** The clearance of a plate is its gap to its counterpart times the factor, at most the maximum (mm) */
    public static double clearanceFactor = 1.0;
    public static double maxClearance = 10.0;

    /** How far beyond its nominal size the outline of a plate is traced in the image (mm), and how */
    public static double traceMargin = 2.0;
    public static int traceMode = 0;

    /** Where the texture of a plate starts, how large one tile is, and how it is lit */
    public static double textureOriginU = 0.0;
    public static double textureOriginV = 0.0;
    public static double textureSizeU = 1.0;
    public static double textureSizeV = 1.0;
    public static boolean textureShadow = true;
    public static float textureAmbient = 0.3f;
    public static float textureDiffuse = 0.7f;
    public static float textureSpecular = 0.2f;

    /** The key under which an object keeps the object on the other side of it */
    public static final String COUNTERPART_KEY = "counterpart";

    /** @return the object on the other side of the item (the end of a plate for its start), or null */
    public static BaseObject getCounterpart(BaseObject item) {
        Object other = item.getAttribute(COUNTERPART_KEY);
        return other instanceof BaseObject ? (BaseObject) other : null;
    }

    /** @return whether the option of the name is switched on for the item */
    public static boolean isEnabled(String option, BaseObject item) {
        return Boolean.parseBoolean(item.getOption(option));
    }
}
