package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

import unnamed.Transform3;

/**
 * A 4x4 affine transform of a scene object.
 */
public class Transform2 extends Transform3
{
	public Transform2()
	{
	}

	public Transform2(Matrix4d m)
	{
		super(m);
	}

	public Transform2(Matrix4f m)
	{
		super(m);
	}
}
