package geometry;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A location given by three coordinates, double precision; the base of the point types.
 */
public class Coordinate extends Point3d implements Tuple3
{
	public Coordinate()
	{
	}

	public Coordinate(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Coordinate(double[] p)
	{
		super(p);
	}

	public Coordinate(Tuple3d t)
	{
		super(t);
	}

	public Coordinate(Tuple3f t)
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

	public double coordZ()
	{
		return z;
	}
}
