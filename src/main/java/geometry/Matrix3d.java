package geometry;

public class Matrix3d extends org.jogamp.vecmath.Matrix3d
{
	public Matrix3d()
	{
		setIdentity();
	}

	public Matrix3d(org.jogamp.vecmath.Matrix3d m)
	{
		super(m);
	}
}
