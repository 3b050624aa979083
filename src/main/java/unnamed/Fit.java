package unnamed;

import geometry.Coordinate;
import geometry.Point32;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * The plane fitted through points by least squares: through their centroid, normal to the direction in which
 * they spread least; error is the mean squared distance of the points from it.
 */
public class Fit
{
    public Point32 origin = null;
    public Vector3 normal = null;
    public Vector3 direction = null;
    public double error = Double.POSITIVE_INFINITY;

    /**
     * The plane through the points (samples or positions), null under minCount of them; with refine the plane is
     * fitted again without the points farther from it than twice the mean distance.
     */
    public static Fit fit(List<?> points, int minCount, boolean refine)
    {
        if(points == null || points.size() < Math.max(minCount, 3))
        {
            return null;
        }
        double[] axis = new double[3];
        double[] avg = new double[3];
        EllipsoidFitter.meanSquaredResidual(points, null, null, axis, avg);
        Fit fit = new Fit();
        fit.origin = new Point32(avg);
        fit.normal = new Vector3(axis[0], axis[1], axis[2]);
        fit.normal.normalize();
        if(Double.isNaN(fit.normal.x))
        {
            fit.normal = null;
            return fit;
        }
        fit.direction = new Vector3(fit.normal);
        BiPredicate<Object, double[]> position = CollectionUtil.predicateFor(points);
        double[] p = new double[3];
        double[] distances = new double[points.size()];
        double sum = 0;
        double squares = 0;
        int n = 0;
        for(Object o : points)
        {
            if(position.test(o, p))
            {
                distances[n] = Math.abs((p[0] - avg[0]) * axis[0] + (p[1] - avg[1]) * axis[1] + (p[2] - avg[2]) * axis[2]);
                sum += distances[n];
                squares += distances[n] * distances[n];
            }
            n++;
        }
        fit.error = squares / n;
        if(refine)
        {
            List<Object> inliers = new ArrayList<>();
            for(int i = 0; i < n; i++)
            {
                if(distances[i] <= 2 * sum / n)
                {
                    inliers.add(points.get(i));
                }
            }
            if(inliers.size() < n && inliers.size() >= Math.max(minCount, 3))
            {
                return fit(inliers, minCount, false);
            }
        }
        return fit;
    }

    public static Fit fitPlane(List<Context> points, int minCount, boolean refine)
    {
        return fit(points, minCount, refine);
    }

    /**
     * The plane through the samples of the stores within radius of the anchor (read at the level of detail);
     * with orient its normal faces the side of positive z.
     */
    public static Fit compute(Coordinate anchor, AppContext6 surface, double radius, List<AbstractIndexStore> stores,
                              int level, CellPanel console, boolean fast, int threshold, boolean refine, boolean orient)
    {
        Map<AbstractIndexStore, List<Context>> found = Grouper.group(null, stores, null, level, fast, 0, console,
                threshold, ConstructorRef2::new, c -> anchor.distance(c.getPosition()) <= radius);
        List<Context> points = new ArrayList<>();
        for(List<Context> samples : found.values())
        {
            points.addAll(samples);
        }
        Fit fit = fit(points, 3, refine);
        if(orient && fit != null && fit.direction != null && fit.direction.z < 0)
        {
            fit.normal.negate();
            fit.direction.negate();
        }
        return fit;
    }
}
