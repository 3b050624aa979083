package geometry;

import org.jogamp.vecmath.Quat4d;

/**
 * A rotation quaternion.
 */
public class Quat4 extends Quat4d
{
	public Quat4()
	{
		w = 1;
	}

	public Quat4(float x, float y, float z, float w)
	{
		super(x, y, z, w);
	}

	public Quat4(Quat4d q)
	{
		super(q);
	}
}
