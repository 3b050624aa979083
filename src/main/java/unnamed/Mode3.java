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
}
