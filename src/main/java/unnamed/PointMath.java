package unnamed;

/**
 * Pixels of a raster addressed by one index: index = row * width + column.
 */
public class PointMath {

    public static int toIndex(int x, int y, int width) {
        return y * width + x;
    }

    public static int row(int index, int width) {
        return index / width;
    }

    public static int column(int index, int width) {
        return index % width;
    }

    /** Distance in pixels between two indexed pixels. */
    public static double distance(int index1, int index2, int width) {
        return Math.hypot(column(index1, width) - column(index2, width), row(index1, width) - row(index2, width));
    }
}
