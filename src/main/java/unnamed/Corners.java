package unnamed;

import geometry.DoublePoint;

import java.awt.geom.Point2D;
import java.util.List;

/**
 * Corners of a shape found in an image.
 */
public class Corners
{
    public static Point2D.Double[] toPoints(List<DoublePoint> corners)
    {
        Point2D.Double[] points = new Point2D.Double[corners.size()];
        for(int i = 0; i < points.length; i++)
            points[i] = new Point2D.Double(corners.get(i).x, corners.get(i).y);
        return points;
    }
}
