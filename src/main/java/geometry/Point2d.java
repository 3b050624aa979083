package geometry;

import org.jogamp.vecmath.Tuple2d;

/**
 * A point in the plane, double precision.
 */
public class Point2d extends org.jogamp.vecmath.Point2d implements Tuple2
{
	public Point2d()
	{
	}

	public Point2d(double x, double y)
	{
		super(x, y);
	}

	public Point2d(Tuple2d t)
	{
		super(t);
	}

	public double coordX()
	{
		return x;
	}

	public double coordY()
	{
		return y;
	}
}
