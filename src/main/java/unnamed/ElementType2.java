package unnamed;

/**
 * The kinds of marks drawn on a captured image, one per tool of the capture dialog, with the
 * settings each one uses (the dialog shows only those): arrows, rectangles and circles are
 * drawn with a line width, text with a font; all are drawn in the stroke colour, and rectangles,
 * circles and text have a fill (background) colour.
 */
public enum ElementType2 {
    NOTHING(false, false, false, false),
    ARROWS(true, false, true, false),
    RECTANGLES(true, false, true, true),
    CIRCLES(true, false, true, true),
    TEXTS(false, true, true, true);

    private static final int[] flags = new int[0];

    private final boolean stroke;
    private final boolean font;
    private final boolean strokeColor;
    private final boolean fillColor;

    ElementType2(boolean stroke, boolean font, boolean strokeColor, boolean fillColor) {
        this.stroke = stroke;
        this.font = font;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    public boolean usesStroke() {
        return stroke;
    }

    public boolean usesFont() {
        return font;
    }

    public boolean usesStrokeColor() {
        return strokeColor;
    }

    public boolean usesFillColor() {
        return fillColor;
    }

    /** No tool has a menu of its own. */
    public boolean hasMenu() {
        return false;
    }

    public static int[] probe() {
        return flags;
    }

    public static int[] getFlags() {
        return flags;
    }

    public static void mark(int[] values) {
    }
}
