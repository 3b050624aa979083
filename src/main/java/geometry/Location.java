package geometry;

import org.jogamp.vecmath.Tuple3d;

/**
 * The origin of a frame.
 */
public class Location extends Point3f
{
	public Location(Tuple3d t)
	{
		super(t);
	}
}
