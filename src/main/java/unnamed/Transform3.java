package unnamed;

import geometry.Transform;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 affine transform of the view and the scene, double precision.
 */
public class Transform3 extends Transform
{
	public Transform3()
	{
		setIdentity();
	}

	public Transform3(Matrix4d m)
	{
		super(m);
	}

	public Transform3(Matrix4f m)
	{
		super(m);
	}
}
