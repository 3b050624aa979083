package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point in space, double precision.
 */
public class Point32 extends Coordinate implements Position, PointBase, Coordinate3, Coordinates
{
	public Point32()
	{
	}

	public Point32(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Point32(double[] p)
	{
		super(p);
	}

	public Point32(Tuple3d t)
	{
		super(t);
	}

	public Point32(Tuple3f t)
	{
		super(t);
	}
}
