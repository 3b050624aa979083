package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A difference of two points.
 */
public class Vector32 extends Vector3
{
	public Vector32()
	{
	}

	public Vector32(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Vector32(Tuple3d t)
	{
		super(t);
	}

	public Vector32(Tuple3f t)
	{
		super(t);
	}
}
