package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A direction in space, single precision (normals, axes).
 */
public class Body extends Vector3f
{
	public Body()
	{
	}

	public Body(float x, float y, float z)
	{
		super(x, y, z);
	}

	public Body(Tuple3f t)
	{
		super(t);
	}

	public Body(Tuple3d t)
	{
		super(t);
	}

	/** Sets the components from double precision values (a matrix's translation, say). */
	public void set(double x, double y, double z)
	{
		set((float) x, (float) y, (float) z);
	}

	public Vector3 toVector()
	{
		return new Vector3(this);
	}
}
