package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A unit direction between two points.
 */
public class Direction extends Vector3
{
	public Direction()
	{
	}

	public Direction(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Direction(Tuple3d t)
	{
		super(t);
	}

	public Direction(Tuple3f t)
	{
		super(t);
	}

	public Vector3 asVector()
	{
		return new Vector3(this);
	}
}
