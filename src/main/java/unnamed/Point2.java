package unnamed;

import geometry.Point2d;

/**
 * A point in the plane (positions on a page or a view, in its units).
 */
public class Point2 extends Point2d
{
	public Point2()
	{
	}

	public Point2(double x, double y)
	{
		super(x, y);
	}
}
