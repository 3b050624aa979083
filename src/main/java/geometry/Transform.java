package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;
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

	public void setOrigin(Tuple3d origin)
	{
		m03 = origin.x;
		m13 = origin.y;
		m23 = origin.z;
	}

	public void setAxis(Vector3 axis, boolean unused)
	{
		setDirection(new Body(axis), unused);
	}

	/** Makes the z axis a unit vector again, so positions along it are lengths. */
	public void update()
	{
		double n = Math.sqrt(m02 * m02 + m12 * m12 + m22 * m22);
		if (n > 0)
		{
			m02 /= n;
			m12 /= n;
			m22 /= n;
		}
	}

	/** @return the z axis */
	public Body getAxis()
	{
		return new Body(new Vector3d(m02, m12, m22));
	}

	/** @return the dot product of the vector with the z axis */
	public double axialDot(double x, double y, double z)
	{
		return x * m02 + y * m12 + z * m22;
	}

	/** @return the position of the point along the z axis, measured from the origin */
	public double axialPosition(double x, double y, double z)
	{
		return axialDot(x - m03, y - m13, z - m23);
	}
}
