package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A direction in space, double precision.
 */
public class Vector3 extends Vector3d implements Tuple3
{
	public Vector3()
	{
	}

	public Vector3(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Vector3(Tuple3d t)
	{
		super(t);
	}

	public Vector3(Tuple3f t)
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
