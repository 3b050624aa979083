package geometry;

import org.jogamp.vecmath.Tuple3d;

/**
 * A point, as returned by bounds.
 */
public class Point extends Point32
{
	public Point(Tuple3d t)
	{
		super(t);
	}
}
