package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 affine transform (rotation and scale, then translation in the last column).
 */
public class Transform extends Matrix4d
{
	public Transform()
	{
		setIdentity();
	}

	public Transform(Matrix4d m)
	{
		super(m);
	}

	public Transform(Matrix4f m)
	{
		super(m);
	}

	/** From 16 values, row by row */
	public Transform(double[] v)
	{
		super(v);
	}
}
