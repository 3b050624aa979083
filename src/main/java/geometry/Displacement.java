package geometry;

import org.jogamp.vecmath.Matrix4d;

/**
 * A move of handles, given as a transform.
 */
public class Displacement extends Transform
{
	public Displacement()
	{
	}

	public Displacement(Matrix4d m)
	{
		super(m);
	}
}
