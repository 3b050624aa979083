package unnamed;

import geometry.Point32;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point of the scene (node positions, box corners).
 */
public class Point3d extends Point32
{
	public Point3d()
	{
	}

	public Point3d(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Point3d(Tuple3d t)
	{
		super(t);
	}

	public Point3d(Tuple3f t)
	{
		super(t);
	}
}
