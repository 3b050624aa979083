package unnamed;

import geometry.Point32;
import geometry.Tuple3;

/**
 * Distances to lines through two points.
 */
public class LineMath
{
	/** Distance of the point from the cylinder of the radius round the line through start and end: negative inside. */
	public static double signedDistance(Tuple3 point, Point32 start, Point32 end, double radius)
	{
		return VectorMath.distanceToLine(point, start, VectorMath.vectorBetween(start, end)) - radius;
	}
}
