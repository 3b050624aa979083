package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A translation.
 */
public class F extends Vector3d
{
	public F(double x, double y, double z)
	{
		super(x, y, z);
	}

	public F(Tuple3d t)
	{
		super(t);
	}
}
