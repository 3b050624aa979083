package geometry;

import org.jogamp.vecmath.Vector2d;
import org.jogamp.vecmath.Tuple2d;

/**
 * A range from x to y.
 */
public class Interval extends Vector2d implements Tuple2
{
	public Interval()
	{
	}

	public Interval(double x, double y)
	{
		super(x, y);
	}

	public Interval(Tuple2d t)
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
}
