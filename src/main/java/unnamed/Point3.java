package unnamed;

import geometry.Point32;
import geometry.Tuple3;

/**
 * A picked or clicked point; (x, y) alone for a point on screen.
 */
public class Point3 extends Point32
{
	public Point3()
	{
	}

	public Point3(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Point3(Tuple3 p)
	{
		super(p.coordX(), p.coordY(), p.coordZ());
	}

	public Point3(double x, double y)
	{
		super(x, y, 0);
	}
}
