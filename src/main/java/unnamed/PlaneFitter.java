package unnamed;

import annotations.NonNull;
import geometry.Point32;
import geometry.Tuple3;
import geometry.Vector3;

import java.util.List;
import java.util.function.BiPredicate;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;

/**
 * Fits planes to a set of sampling points, using ellipsoid fitting results to obtain
 * surface normal estimates.
 *
 */
public class PlaneFitter
{
    /**
     * Fits a plane to the given sampling points, using the ellipsoid-fitting result to obtain
     * the plane normal.
     * <p>
     * The normal direction is chosen so that its component along the vector between the first
     * and last sampling points is not negative.
     * The return value is a Coordinates object representing the plane as follows:
     * <ul>
     *     <li>The origin represents the ellipsoid centre
     *     <li>The z-axis represents the plane normal
     * </ul>
     *
     * @param pts   The sequence of sampling points, assumed to be ordered
     *
     * @return      The Coordinates representing the fitted plane
     */
    public static Coordinates fitPlane(@NonNull List<?> pts) {
        if (pts == null || pts.size() < 2) return null;

        final BiPredicate vTest = CollectionUtil.getCoordinateReader(pts);
        if (vTest == null) return null;

        double x0[] = new double[3], x1[] = new double[3];
        if (!vTest.test(pts.get(0), x0)) return null;
        if (!vTest.test(pts.get(pts.size()-1), x1)) return null;
        Vector3 top = VectorMath.vectorBetween(x0[0], x0[1], x0[2], x1[0], x1[1], x1[2]);

        final Match result = EllipsoidFitter.fitEllipsoid(pts, (short[]) null);
        Vector3 normal = result.axes[result.maxIndex];
        if (VectorMath.dot3d((Tuple3) normal, (Tuple3) top) < 0) {
            normal = new Vector3(normal); normal.negate();
        }

        final Coordinates axes = new Coordinates();
        axes.setOrigin((Tuple3d) result.center);
        axes.setZAxis((Tuple3) normal, true);
        return axes;
    }

    /**
     * Projects the sampling points onto the z-axis of the given Coordinates and returns the
     * world points at the minimum and maximum z-coordinate on that axis.
     *
     * @param pts   The sampling points, which may lie off the plane
     * @param axes  The plane representation
     *
     * @return      The end points in the z-direction
     */
    public static Pair<Point32, Point32> projectedExtent(@NonNull List<?> pts, @NonNull Coordinates axes) {
        if (pts == null || pts.size() < 1) return null;

        final BiPredicate vTest = CollectionUtil.getCoordinateReader(pts);
        if (vTest == null) return null;

        double v[] = new double[3], min=Double.POSITIVE_INFINITY, max=Double.NEGATIVE_INFINITY;
        if (!vTest.test(pts.get(0), v)) return null;
        for (Object pt : pts)
        {
            vTest.test(pt, v);
            double z = axes.zCoordinate(v);
            if (z < min) min = z;
            if (z > max) max = z;
        }
        if (min == Double.POSITIVE_INFINITY || max == Double.NEGATIVE_INFINITY) return null;

        Point32 pMin = axes.toWorld(0, 0, min), pMax = axes.toWorld(0, 0, max);
        return new Pair(pMin, pMax);
    }

    /**
     * Finds the start and end points of the sampling points along the normal of the plane
     * fitted to them.
     *
     * @param pts   The set of sampling points whose end points are required
     *
     * @return      The start and end points
     */
    public static Pair<Point32, Point32> computeExtent(@NonNull List<?> pts) {
        if (pts == null || pts.size() < 2) return null;

        final Coordinates axes = fitPlane(pts);
        return axes == null ? null : projectedExtent(pts, axes);
    }
}
