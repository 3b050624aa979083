package unnamed;

import org.jogamp.vecmath.Point2f;

import geometry.DoublePoint;

/**
 * Axis-aligned 2D bounds that grow with the points put in; empty until the first one.
 */
public class Bounds2 {
    private double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
    private double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;

    public void include(double x, double y) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
    }

    public void add(double x, double y) {
        include(x, y);
    }

    /** Grows the bounds by d on every side. */
    public void expand(double d) {
        minX -= d;
        minY -= d;
        maxX += d;
        maxY += d;
    }

    public double getWidth() {
        return isSet(this) ? maxX - minX : 0;
    }

    public double getHeight() {
        return isSet(this) ? maxY - minY : 0;
    }

    public double width() {
        return getWidth();
    }

    public double height() {
        return getHeight();
    }

    public DoublePoint getMin() {
        return new DoublePoint(minX, minY);
    }

    public DoublePoint getMax() {
        return new DoublePoint(maxX, maxY);
    }

    public Point2f getOrigin() {
        return new Point2f((float) minX, (float) minY);
    }

    /** True if the bounds exist and hold at least one point. */
    public static boolean isSet(Bounds2 bounds) {
        return bounds != null && bounds.minX <= bounds.maxX;
    }
}
