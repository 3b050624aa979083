package unnamed;

/** Layout values shared by the canvases of the views. */
public final class CanvasDefaults {

    /** The margin, in pixels, kept free around what a canvas shows. */
    public static final int MARGIN = 10;

    private CanvasDefaults() {
    }
}
