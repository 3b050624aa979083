package geometry;

import org.jogamp.vecmath.Tuple2d;

/**
 * A point in an image, double precision.
 */
public class DoublePoint extends Point2d implements Tuple2
{
	public DoublePoint()
	{
	}

	public DoublePoint(double x, double y)
	{
		super(x, y);
	}

	public DoublePoint(Tuple2d t)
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
