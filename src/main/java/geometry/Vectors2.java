package geometry;

import org.jogamp.vecmath.Tuple2d;

/**
 * A direction in an image.
 */
public class Vectors2 extends Interval
{
	public Vectors2()
	{
	}

	public Vectors2(double x, double y)
	{
		super(x, y);
	}

	public Vectors2(Tuple2d t)
	{
		super(t);
	}
}
