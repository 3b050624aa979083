package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point in space, single precision.
 */
public class Point3f extends org.jogamp.vecmath.Point3f implements Tuple3
{
	public Point3f()
	{
	}

	public Point3f(float x, float y, float z)
	{
		super(x, y, z);
	}

	public Point3f(Tuple3f t)
	{
		super(t);
	}

	public Point3f(Tuple3d t)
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

	public Point32 toPoint()
	{
		return new Point32(this);
	}

	public Point32 toDoublePoint()
	{
		return new Point32(this);
	}
}
