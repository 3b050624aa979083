package geometry;

import org.jogamp.vecmath.Vector2f;
import org.jogamp.vecmath.Tuple2f;

/**
 * A direction in the plane, single precision.
 */
public class Direction2f extends Vector2f
{
	public Direction2f()
	{
	}

	public Direction2f(float x, float y)
	{
		super(x, y);
	}

	public Direction2f(Tuple2f t)
	{
		super(t);
	}
}
