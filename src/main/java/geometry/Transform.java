package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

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

	/** Turns the z axis onto the direction, keeping the translation. */
	public void setDirection(Tuple3f direction, boolean unused)
	{
		Vector3d z = new Vector3d(direction);
		z.normalize();
		Vector3d x = Math.abs(z.x) < 0.9 ? new Vector3d(1, 0, 0) : new Vector3d(0, 1, 0);
		Vector3d y = new Vector3d();
		y.cross(z, x);
		y.normalize();
		x.cross(y, z);
		m00 = x.x; m01 = y.x; m02 = z.x;
		m10 = x.y; m11 = y.y; m12 = z.y;
		m20 = x.z; m21 = y.z; m22 = z.z;
	}

	public void setOrigin(Tuple3f origin)
	{
		m03 = origin.x;
		m13 = origin.y;
		m23 = origin.z;
	}
}
