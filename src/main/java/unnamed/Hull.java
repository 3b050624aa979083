package unnamed;

import geometry.DoublePoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Convex hull of points in an image.
 */
public class Hull
{
    /**
     * @return the indices of the hull's points, counter-clockwise, or null for fewer than 3 points
     */
    public static List<Integer> convexHull(List<DoublePoint> points)
    {
        int n = points.size();
        if(n < 3)
            return null;

        List<Integer> order = new ArrayList<>();
        for(int i = 0; i < n; i++)
            order.add(i);
        order.sort(Comparator.comparingDouble((Integer i) -> points.get(i).x).thenComparingDouble(i -> points.get(i).y));

        // Andrew's monotone chain: lower hull, then upper hull.
        Integer[] hull = new Integer[2 * n];
        int k = 0;
        for(int i = 0; i < n; i++)
        {
            while(k >= 2 && cross(points, hull[k - 2], hull[k - 1], order.get(i)) <= 0)
                k--;
            hull[k++] = order.get(i);
        }
        for(int i = n - 2, lower = k + 1; i >= 0; i--)
        {
            while(k >= lower && cross(points, hull[k - 2], hull[k - 1], order.get(i)) <= 0)
                k--;
            hull[k++] = order.get(i);
        }

        List<Integer> result = new ArrayList<>();
        for(int i = 0; i < k - 1; i++)
            result.add(hull[i]);
        return result;
    }

    private static double cross(List<DoublePoint> points, int o, int a, int b)
    {
        DoublePoint po = points.get(o), pa = points.get(a), pb = points.get(b);
        double cross = (pa.x - po.x) * (pb.y - po.y) - (pa.y - po.y) * (pb.x - po.x);
        // points in line but for rounding are in line: the hull keeps the corners only
        return Math.abs(cross) <= 1e-9 * Math.hypot(pa.x - po.x, pa.y - po.y) * Math.hypot(pb.x - po.x, pb.y - po.y) ? 0 : cross;
    }
}
