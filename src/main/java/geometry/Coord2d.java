package geometry;

import unnamed.Point2;

/**
 * A point of the ground grid.
 */
public class Coord2d extends Point2
{
	public Coord2d(double x, double y)
	{
		super(x, y);
	}
}
