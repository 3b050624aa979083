package unnamed;

/**
 * The share of the drawing that the 3D view may spend per frame.
 */
public class RenderBudget {
    /** Points drawn per frame, in thousands */
    public static int budget = 2000;
}
