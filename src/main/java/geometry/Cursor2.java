package geometry;

import org.jogamp.vecmath.Point2f;
import org.jogamp.vecmath.Tuple2f;

/**
 * A point in the plane, single precision.
 */
public class Cursor2 extends Point2f
{
	public Cursor2()
	{
	}

	public Cursor2(float x, float y)
	{
		super(x, y);
	}

	public Cursor2(Tuple2f t)
	{
		super(t);
	}
}
