package geometry;

public class Matrix3f extends org.jogamp.vecmath.Matrix3f
{
	public Matrix3f()
	{
		setIdentity();
	}

	public Matrix3f(org.jogamp.vecmath.Matrix3f m)
	{
		super(m);
	}
}
