package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Vector3f extends org.jogamp.vecmath.Vector3f implements Tuple3
{
	public Vector3f()
	{
	}

	public Vector3f(float x, float y, float z)
	{
		super(x, y, z);
	}

	public Vector3f(Tuple3f t)
	{
		super(t);
	}

	public Vector3f(Tuple3d t)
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
